/*
 * Runtime-visible field annotation that carries a long limit and a message, which is empty unless
 * one is given.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Constraint()
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LongConstraint
{
    long value();
    String message() default "";
}
