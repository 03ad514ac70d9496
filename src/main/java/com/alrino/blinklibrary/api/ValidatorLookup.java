/*
 * Picks the validator class for a value's class under one annotation type.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;

public interface ValidatorLookup<A extends Annotation> {
    Class<? extends Validator<A, ?>> getValidatorClass(Class<?> valueClass);
}
