/*
 * Wraps field.setAccessible(true) as a PrivilegedAction for AccessController.doPrivileged; run
 * returns null because there is no result.
 */
package com.alrino.blinklibrary.api;

import java.lang.reflect.Field;
import java.security.PrivilegedAction;

public final class PrivilegedSetAccessible implements PrivilegedAction {
    public final Field field;

    public PrivilegedSetAccessible(Field field2) {
        this.field = field2;
    }

    @Override
    public Object run() {
        this.field.setAccessible(true);
        return null;
    }
}
