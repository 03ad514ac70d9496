package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;
import java.util.Collection;

/**
 * Provides validation for non-empty groups of values
 */
public class NotEmptyCollectionValidator implements Validator {
    // The message which can be displayed when this validator validates
    public String message;

    /**
     * Returns true if the value matches the validator criteria
     *
     * @param    value    the value to validate, it may be null
     * @return    True if the value is null or not empty, false if it is empty
     */
    @Override public boolean isValid(Object value) {
        // A value that is not a Collection throws ClassCastException here instead of returning
        // false.
        @SuppressWarnings("unchecked")
        Collection<? extends Object> collection = (Collection<? extends Object>) value;
        // Null counts as valid, so only an empty collection fails.
        return collection == null || collection.size() > 0;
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
        // The annotation must be a NotEmpty or the cast throws. The message is fixed here and
        // isValid never changes it.
        this.message = Logger2.buildMessage((NotEmpty) annotation, fieldName);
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
