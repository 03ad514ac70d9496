/*
 * Reads the bounds reflectively, so it accepts any annotation type declaring min() and max() that
 * return a number.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * Refuses a min/max constraint whose bounds make no sense (negative min, or max below min).
 */
public class AnnotationChecker {
    public static void check(Annotation annotation) throws ValidationException {
        long min;
        long max;
        // A missing min or max element, or a failed invoke, becomes a ValidationException naming
        // the annotation type.
        try {
            Method minMethod = annotation.annotationType().getMethod("min");
            Method maxMethod = annotation.annotationType().getMethod("max");
            min = ((Number) minMethod.invoke(annotation)).longValue();
            max = ((Number) maxMethod.invoke(annotation)).longValue();
        } catch (ReflectiveOperationException e) {
            throw new ValidationException(annotation.annotationType().getSimpleName() + " has no min/max");
        }
        // Equal bounds pass: min 3, max 3 is accepted; min 4, max 3 is refused.
        if (min < 0) {
            throw new ValidationException("min can not be negative");
        }
        if (max < min) {
            throw new ValidationException("max can not be less than min");
        }
    }
}
