/*
 * Checks that a Long lies within inclusive bounds read from a RangeAnnotation and records the
 * reason for each failure in message.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;

public class RangeValidator implements Validator {

    public Long min;
    public Long max;
    public String message;

    /**
     * message keeps the last failure's reason, and a passing value leaves it unchanged.
     */
    @Override
    public boolean validate(Object value) {
        Long longVal = (Long) value;
        // A null value fails, with its own message.
        if (longVal == null) {
            message = "value is null";
            return false;
        }

        // With min 1 and max 10, values 1 and 10 pass while 0 and 11 fail.
        if (longVal < min) {
            message = "value is too small";
            return false;
        }
        if (longVal > max) {
            message = "value is too large";
            return false;
        }
        return true;
    }

    @Override
    public void initialize(String name, Annotation annotation) throws ValidationException {
        RangeAnnotation ra = (RangeAnnotation)annotation;
        min = ra.min();
        max = ra.max();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
