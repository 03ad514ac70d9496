// Stand-in for com.checkout.android_sdk.Utils.b (Checkout Frames SDK, not served): Kotlin's Intrinsics checks, plus the overridable activity hooks.
package com.checkout.android_sdk.Utils;

import android.app.Activity;
import android.util.SparseIntArray;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public class b {
    public final int mode;

    public b(int mode) {
        this.mode = mode;
    }

    /** Starts tracking the activity; the base class tracks nothing. */
    public void d(Activity activity) {
    }

    /** Stops tracking the activity and returns what was gathered; the base class has nothing. */
    public SparseIntArray[] h(Activity activity) {
        return null;
    }

    public static boolean e(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void k(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void l(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Drops the stack frames above the last one of the named class, as Kotlin does. */
    public static <T extends Throwable> T s(T throwable, String classNameToDrop) {
        StackTraceElement[] stack = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stack.length; i++) {
            if (classNameToDrop.equals(stack[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stack, last + 1, stack.length));
        return throwable;
    }
}
