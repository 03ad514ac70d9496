/*
 * Checks that a byte array's length lies within bounds taken from a ByteLengthAnnotation, and
 * initialize must run first to set those bounds and the message.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;

public class ByteLengthValidator implements Validator {
    public int minLength;
    public int maxLength;
    public String message;

    @Override
    public boolean validate(Object value) {
        byte[] bVal = (byte[]) value;

        // A null value passes, so only arrays that are present get a length check.
        if (bVal == null) {
            return true;
        }

        int len = bVal.length;

        // Both bounds are inclusive: with min 2 and max 4, lengths 2 to 4 pass while 1 and 5 fail.
        if (len < minLength) {
            return false;
        }

        if (len > maxLength) {
            return false;
        }

        return true;
    }

    @Override
    public void initialize(String name, Annotation annotation) throws ValidationException {
        ByteLengthAnnotation bla = (ByteLengthAnnotation) annotation;

        // The annotation goes through AnnotationChecker.check before its bounds are copied, and
        // the message is built once here for getMessage to return.
        AnnotationChecker.check(bla);
        minLength = bla.min();
        maxLength = bla.max();
        message = Logger2.buildMessage(bla, name);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
