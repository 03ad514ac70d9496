/*
 * Checks the annotation-driven validators. Each validator is initialized with a field name and the
 * single annotation on the matching field of Fields, then judges values against that annotation's
 * bounds, allowed strings or message. Bad bounds are caught when initialize runs, and values are
 * judged when isValid runs.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.lang.annotation.Annotation;
import java.util.Collections;

public class ValidatorsTest {
    static class Fields {
        @ByteLengthAnnotation(min = 1, max = 3) byte[] bytes;
        @ByteLengthAnnotation(min = 5, max = 2) byte[] badBounds;
        @RangeAnnotation(min = 0, max = 10) Long amount;
        @StringArrayConstraint(strArr = {"GET", "POST"}) String method;
        @NotEmpty(message = "ids required") Object ids;
    }

    static Annotation on(String field) throws Exception {
        // Takes the first declared annotation; each field of Fields carries exactly one.
        return Fields.class.getDeclaredField(field).getDeclaredAnnotations()[0];
    }

    @Test
    public void byteLengthRefusesValuesOutsideItsBounds() throws Exception {
        ByteLengthValidator validator = new ByteLengthValidator();
        validator.initialize("bytes", on("bytes"));
        assertTrue(validator.isValid(new byte[2]));
        // With bounds of 1 to 3, a length of 4 is too long and a length of 0 too short.
        assertFalse(validator.isValid(new byte[4]));
        assertFalse(validator.isValid(new byte[0]));
    }

    @Test
    public void boundsWithMaxBelowMinAreRefused() throws Exception {
        try {
            // A max of 2, below the min of 5, fails inside initialize, before any value is
            // checked.
            new ByteLengthValidator().initialize("badBounds", on("badBounds"));
            fail();
        } catch (ValidationException expected) {
        }
    }

    @Test
    public void rangeStringArrayAndCollectionChecks() throws Exception {
        RangeValidator range = new RangeValidator();
        range.initialize("amount", on("amount"));
        // The bounds are inclusive: 11 fails with "value is too large", while 10 passes.
        assertFalse(range.isValid(11L));
        assertEquals("value is too large", range.getMessage());
        assertTrue(range.isValid(10L));

        StringArrayValidator methods = new StringArrayValidator();
        methods.initialize("method", on("method"));
        assertTrue(methods.isValid("POST"));
        assertFalse(methods.isValid("PUT"));

        NotEmptyCollectionValidator ids = new NotEmptyCollectionValidator();
        ids.initialize("ids", on("ids"));
        // An empty collection fails, and the failure message comes from the annotation.
        assertFalse(ids.isValid(Collections.emptyList()));
        assertEquals("ids required", ids.getMessage());
    }
}
