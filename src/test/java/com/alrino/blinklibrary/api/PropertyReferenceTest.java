package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import kotlin.jvm.KotlinReflectionNotSupportedError;

public class PropertyReferenceTest {
    @Test
    public void referencesCompareByOwnerNameSignatureAndReceiver() {
        ReflectivePropertyReference a = new ReflectivePropertyReference(null, String.class, "length", "getLength()I", 0) { };
        AbstractBaseObject b = new AbstractBaseObject(null, String.class, "length", "getLength()I", 0) { };
        ReflectivePropertyReference bound = new ReflectivePropertyReference("s", String.class, "length", "getLength()I", 0) { };
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, bound);
        // Flag bit 0 makes the owner the file's package rather than the class.
        assertNotEquals(a, new AbstractBaseObject(null, String.class, "length", "getLength()I", 1) { });

        // Without full Kotlin reflection the reference stands for itself.
        assertEquals("property length (Kotlin reflection is not available)", a.toString());
        try {
            a.isConst();
            fail();
        } catch (KotlinReflectionNotSupportedError expected) {
        }
    }

    @Test
    public void keyBindingBuildsAnOperationWithItsKeyAndSettings() throws Exception {
        AlgorithmConfig config = new AlgorithmConfig();
        Key key = new SecretKeySpec(new byte[16], "AES");
        DefaultKeyOperation operation = (DefaultKeyOperation) new KeyBinding(config, key, null).build();
        assertSame(key, operation.key);
        assertSame(config, operation.config);
    }
}
