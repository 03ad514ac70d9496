/*
 * A field constraint kept for run-time reflection. min and max default to the extremes of long, so
 * a bound left unset imposes no limit.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Constraint
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RangeAnnotation {
    long min() default Long.MIN_VALUE;

    long max() default Long.MAX_VALUE;

    String message() default "";
}
