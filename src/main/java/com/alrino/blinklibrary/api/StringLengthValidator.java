package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;

/**
 * Provides length validation for an instance of String
 */
public class StringLengthValidator implements Validator {
    // The minimum acceptable length of the string
    public int minLength;

    // The maximum acceptable length of the string
    public int maxLength;

    // The message which can be displayed when this validator validates
    public String message;

    /**
     * Returns true if the value matches the validator criteria
     *
     * @param    value    the value to validate, it may be null
     * @return    True if the value is valid, false if it is not
     */
    @Override public boolean isValid(Object value) {
        // Non-String values throw ClassCastException.
        String string = (String) value;
        // Null fails here, unlike in the collection validator. Both bounds are inclusive: with min
        // 2 and max 5, lengths 2 through 5 pass. A pass leaves the message from the last failure
        // in place.
        if ( string == null )
            this.message = "string is null";
        else if ( string.length() < this.minLength )
            this.message = "string length is too short";
        else if ( string.length() > this.maxLength )
            this.message = "string length is too long";
        else
            return true;
        return false;
    }

    /**
     * Initialise this validator for a set of conditions
     *
     * @param    fieldName    the name of the field to validate
     * @param    annotation    the annotation instance that has defined the constraint
     * @exception    ValidationException    if initialisation fails
     */
    @Override public void initialize(String fieldName, Annotation annotation)
            throws ValidationException {
        // The annotation must be a Size. No message is set here, so getMessage returns null until
        // a value fails.
        Size size = (Size) annotation;
        this.minLength = size.min();
        this.maxLength = size.max();
    }

    /**
     * Returns the current validation message
     *
     * @return    String
     */
    @Override public String getMessage() {
        return this.message;
    }
}
