/*
 * Field annotation kept at runtime and marked Constraint; its bounds default to 0 and
 * Integer.MAX_VALUE, and its message is optional.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Constraint
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Size {
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "";
}
