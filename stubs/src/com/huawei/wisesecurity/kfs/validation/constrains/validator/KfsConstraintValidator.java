package com.huawei.wisesecurity.kfs.validation.constrains.validator;

import java.lang.annotation.Annotation;

// Stand-in for Huawei wisesecurity KFS's constraint-validator type (not served): the validator of
// annotation A for values of type T.
public interface KfsConstraintValidator<A extends Annotation, T> {
}
