/*
 * Validator that accepts null or a non-empty boolean array, with a message built by Logger2 from a
 * ValidationRule annotation and the field name.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;

public class MessageValidator implements Validator {


    public String message;

    @Override
    public boolean isValidValue(final Object value) {
        // Any other non-null type throws ClassCastException; an empty array is invalid.
        return value == null || ((boolean[]) value).length > 0;
    }


    @Override
    public void readAnnotation(String field, Annotation annotation) throws ValidationException {
        ValidationRule rule = (ValidationRule) annotation;
        // getMessage returns null until this has run.
        message = Logger2.buildMessage(rule, field);
    }


    @Override
    public String getMessage() {
        return message;
    }


}
