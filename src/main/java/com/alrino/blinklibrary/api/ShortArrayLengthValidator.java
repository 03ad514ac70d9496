/*
 * Validator checking that a short array's length lies within bounds read from its annotation;
 * initialize must run before isValid.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;

public class ShortArrayLengthValidator implements Validator {

    public String message;
    public int minLength;
    public int maxLength;

    public ShortArrayLengthValidator() {
    }

    @Override
    public boolean isValid(Object obj) {
        // Throws ClassCastException for any object that is not a short array.
        short[] as = (short[]) obj;

        boolean valid = true;
        // null passes; bounds are inclusive, e.g. min 2, max 4 accepts lengths 2 to 4 and rejects
        // 5. Before initialize both are 0, so only empty arrays pass.
        if (as != null) {
            int len = as.length;
            if (len < minLength || len > maxLength) {
                valid = false;
            }
        }
        return valid;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void initialize(String s, Annotation annotation) throws ValidationException {
        // Throws ClassCastException for any annotation other than ByteLengthAnnotation.
        ByteLengthAnnotation byteLength = (ByteLengthAnnotation) annotation;
        AnnotationChecker.check(byteLength);
        this.minLength = byteLength.min();
        this.maxLength = byteLength.max();
        this.message = Logger2.buildMessage(byteLength, s);
    }
}
