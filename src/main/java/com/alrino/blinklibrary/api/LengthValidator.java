/*
 * Checks that a char array's length lies in the inclusive range taken from a Length annotation.
 * initialize must run before isValid, because until then min and max are 0 and any non-empty array
 * fails.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;

public class LengthValidator implements Validator
{
    public int min;
    public int max;
    public String message;


    @Override
    public boolean isValid(Object object)
    {
        // Any argument that is not a char[] throws ClassCastException here.
        char[] charArray = (char[]) object;

        // A null array passes; only arrays that are present get measured.
        if(charArray == null)
            return true;

        int length = charArray.length;
        // Both bounds are inclusive: with min 2 and max 4, lengths 2 to 4 pass and length 5 fails.
        return length >= min && length <= max;
    }


    @Override
    public void initialize(String methodName, Annotation annotation) throws ValidationException
    {
        Length length = (Length) annotation;
        AnnotationChecks.check(length);
        min = length.min();
        max = length.max();
        message = Logger2.formatMessage(length, methodName);
    }


    @Override
    public String getMessage()
    {
        return message;
    }
}
