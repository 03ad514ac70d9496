/*
 * Wraps a source object as an EventObject, with serialVersionUID pinning the serialized form.
 */
package com.alrino.blinklibrary.api;

import java.util.EventObject;

public class SourceEvent extends EventObject {
    public static final long serialVersionUID = 5532575349620653480L;

    public SourceEvent(Object source) {
        super(source);
    }
}
