/*
 * Reports unsupported XZ filter options, as thrown by CrcCalculator.create for any check type
 * other than 4.
 */
package com.alrino.blinklibrary.api;

import org.tukaani.xz.UnsupportedOptionsException;

/**
 * Unsupported filter options or operation.
 */
public class CoderException extends UnsupportedOptionsException {
    private static final long serialVersionUID = 3L;

    public CoderException(String message) {
        super(message);
    }
}
