package com.alrino.blinklibrary.api;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.KfsConstraintValidator;

import java.lang.annotation.Annotation;

/**
 * Checks one field's value against its constraint annotation. Validators name the check and the
 * set-up in different ways; each form hands on to the next, so a validator writes one of each.
 */
public interface Validator<A extends Annotation, T> extends KfsConstraintValidator<A, T> {
    /**
     * isValid, validate and isValidValue call each other in a ring. At least one must be
     * overridden, or a call recurses until a StackOverflowError.
     */
    default boolean isValid(Object value) {
        return validate(value);
    }

    default boolean validate(Object value) {
        return isValidValue(value);
    }

    default boolean isValidValue(Object value) {
        return isValid(value);
    }

    /**
     * The same applies here: initialize or readAnnotation must be overridden.
     */
    default void initialize(String name, Annotation annotation) throws ValidationException {
        readAnnotation(name, annotation);
    }

    default void readAnnotation(String name, Annotation annotation) throws ValidationException {
        initialize(name, annotation);
    }

    String getMessage();
}
