/*
 * Field annotation read at runtime and marked Constraint; strArr must be given on every use, while
 * message has a default.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Constraint
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface StringArrayConstraint {
    String[] strArr();

    String message() default "";
}
