/*
 * Marker annotation with no members for types, kept at run time so reflection can read it.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiTypeMarker {
}
