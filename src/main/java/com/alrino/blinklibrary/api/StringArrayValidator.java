/*
 * Checks that a string value is one of the values listed in a StringArrayConstraint annotation;
 * initialize must run before isValid, because it fills the allowed list and the message.
 */
package com.alrino.blinklibrary.api;

import java.lang.annotation.Annotation;
import java.util.Arrays;
import java.util.List;

public class StringArrayValidator implements Validator {

    public List<String> allowedValues;
    public String message;

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public void initialize(String str, Annotation annotation) throws ValidationException {
        StringArrayConstraint stringArrayConstraint = (StringArrayConstraint) annotation;
        this.allowedValues = Arrays.asList(stringArrayConstraint.strArr());
        this.message = stringArrayConstraint.message();
        // Replaces the plain annotation message set above with one that Logger2 formats, passing a
        // default text that names the field and the allowed values.
        this.message = Logger2.formatMessage(stringArrayConstraint.message(), str + " must in strArr:" + Arrays.toString(stringArrayConstraint.strArr()));
    }

    @Override
    public boolean isValid(Object obj) {
        String str = (String) obj;
        // A null value always passes; otherwise the match is exact and case-sensitive, and a
        // non-String argument fails the cast.
        return str == null || this.allowedValues.contains(str);
    }
}
