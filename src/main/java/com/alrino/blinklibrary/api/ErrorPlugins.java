/*
 * Unrelated static helpers: appending values to text, arithmetic for progressions and hash sizes,
 * bounded random ints, reading a Reader into a String, and rethrowing errors, where checked
 * exceptions are rethrown undeclared.
 */
package com.alrino.blinklibrary.api;

import java.io.Reader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Map;

public class ErrorPlugins {
    /**
     * Uses the transform when one is given; otherwise null and CharSequences are appended as they
     * are, a Character as one char, and anything else through String.valueOf.
     */
    public static final <T> void appendTo(Appendable appendable, T t, ValueTransform<? super T, ? extends CharSequence> valueTransform) {
        try {
            if (valueTransform != null) {
                appendable.append(valueTransform.invoke(t));
            } else if (t == null ? true : t instanceof CharSequence) {
                appendable.append((CharSequence) t);
            } else if (t instanceof Character) {
                appendable.append(((Character) t).charValue());
            } else {
                appendable.append(String.valueOf(t));
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the last value reached by stepping from i toward i2 by i3. For example, with i=1,
     * i2=9 and step 3, floorMod(9,3)=0 and floorMod(1,3)=1, so the result is 9 - floorMod(-1,3) =
     * 7. If i is already at or past i2, i2 is returned.
     */
    public static final int getProgressionLastElement(int i, int i2, int i3) {
        if (i3 > 0) {
            return i >= i2 ? i2 : i2 - floorMod(floorMod(i2, i3) - floorMod(i, i3), i3);
        } else if (i3 < 0) {
            return i <= i2 ? i2 : i2 + floorMod(floorMod(i, -i3) - floorMod(i2, -i3), -i3);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final int floorMod(int i, int i2) {
        // Moves Java's sign-following remainder into [0, i2) for positive i2, so -1 % 3 = -1
        // becomes 2.
        int i3 = i % i2;
        return i3 < 0 ? i3 + i2 : i3;
    }

    public static final int nextIntInRange(RandomSource randomSource, IntRange intRange) {
        int nextInt;
        if (intRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + intRange);
        } else if (intRange.last < Integer.MAX_VALUE) {
            nextInt = randomSource.nextInt(intRange.first, intRange.last + 1);
        } else if (intRange.first <= Integer.MIN_VALUE) {
            return randomSource.nextInt();
        } else {
            nextInt = randomSource.nextInt(intRange.first - 1, intRange.last) + 1;
        }
        return nextInt;
    }

    public static final String readFully(Reader reader) {
        try {
            StringWriter stringWriter = new StringWriter();
            char[] cArr = new char[8192];
            while (true) {
                int read = reader.read(cArr);
                if (read < 0) {
                    String stringWriter2 = stringWriter.toString();
                    com.checkout.android_sdk.Utils.b.k(stringWriter2, "buffer.toString()");
                    return stringWriter2;
                }
                stringWriter.write(cArr, 0, read);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static final <K, V> Map<K, V> singletonMapOf(Map<? extends K, ? extends V> map) {
        // Only the first entry is used; an empty map makes next() throw NoSuchElementException.
        Map.Entry<? extends K, ? extends V> next = map.entrySet().iterator().next();
        Map<K, V> singletonMap = Collections.singletonMap(next.getKey(), next.getValue());
        com.checkout.android_sdk.Utils.b.k(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return singletonMap;
    }

    public static void rethrowFatal(Throwable th) {
        if (!(th instanceof VirtualMachineError)) {
            if (!(th instanceof ThreadDeath)) {
                if (!(th instanceof LinkageError)) {
                    return;
                }
                throw ((LinkageError) th);
            }
            throw ((ThreadDeath) th);
        }
        throw ((VirtualMachineError) th);
    }

    /**
     * Counts the 7-bit groups j needs, at least 1: 127 gives 1 and 128 gives 2. The unsigned shift
     * makes any negative value need 10.
     */
    public static int varintSize(long j) {
        int i = 0;
        while (true) {
            j >>>= 7;
            if (j == 0) {
                return i + 1;
            }
            i++;
        }
    }

    public static int nextPowerOfTwo(int i) {
        // Smallest power of two not below a positive i: 16 gives 16, 17 gives 32.
        return 1 << (32 - Integer.numberOfLeadingZeros(i - 1));
    }

    public static final int expectedHashCapacity(int i) {
        if (i >= 0) {
            // Capacity at which 75% load holds i entries, e.g. 12 gives (int)(16 + 1) = 17. Counts
            // below 3 get i + 1, counts from 2^30 up get Integer.MAX_VALUE, and negatives come
            // back unchanged.
            return i < 3 ? i + 1 : i < 1073741824 ? (int) (i / 0.75f + 1.0f) : Integer.MAX_VALUE;
        }
        return i;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
