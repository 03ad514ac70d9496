/*
 * Thrown when input is not in the XZ format, with that default message or one given by the caller.
 */
package com.alrino.blinklibrary.api;

public class XzFormatException extends StreamClosedException
{
    private static final long serialVersionUID = 3L;

    public XzFormatException()
    {
        super("Input is not in the XZ format");
    }

    public XzFormatException(String message)
    {
        super(message);
    }

}
