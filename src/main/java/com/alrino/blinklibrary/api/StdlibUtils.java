/*
 * Static collection, range, character and error helpers that keep no state of their own. Factories
 * return shared empty instances or singletons for small inputs, argument checks throw with
 * descriptive messages, and cleanup closes with suppression and rethrows unchecked. Logging uses a
 * fixed tag, and emitTerminal depends on the caller's shared counter and error accumulator.
 */
package com.alrino.blinklibrary.api;

import android.util.Log;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class StdlibUtils {

    public static final <T> ArrayList<T> arrayListOf(T... elements) {
        com.checkout.android_sdk.Utils.b.l(elements, "elements");
        // An empty array yields a fresh ArrayList; otherwise the list is filled from the elements
        // through an ArrayCollectionView, so the result is always a new mutable ArrayList.
        return ((elements.length == 0) ? new ArrayList() : new ArrayList(new ArrayCollectionView(elements, true)));
    }

    public static final int checkRadix(int radix) {
        // Accepts 2 through 36 inclusive and returns the radix unchanged; 16 passes, while 1 or 37
        // throws IllegalArgumentException.
        if (2 <= radix && 36 >= radix) {
            return radix;
        } else {
            throw new IllegalArgumentException(("radix " + radix + " was not in valid range " + new IntInterval(2, 36)).toString());

        }
    }


    public static final void closeFinally(Closeable $this$closeFinally, Throwable cause) {
        try {
            // A null closeable is ignored. With no pending cause, a close failure propagates; with
            // a cause, the close failure is attached to it as suppressed so the original error
            // wins, unless both are the same object.
            if ($this$closeFinally != null) {
                if (cause == null) {
                    $this$closeFinally.close();
                } else {
                    try {
                        $this$closeFinally.close();
                    } catch (Throwable closeException) {
                        com.checkout.android_sdk.Utils.b.l(cause, "$this$addSuppressed");
                        com.checkout.android_sdk.Utils.b.l(closeException, "exception");
                        if (cause != closeException) {
                            SuppressionSupport.instance.addSuppressed(cause, closeException);
                        }
                    }
                }
            }
        } catch (Throwable $this$closeFinally2) {
            // Anything thrown, checked exceptions from close included, leaves through rethrow, so
            // no throws clause is needed.
            throw rethrow($this$closeFinally2);
        }
    }

    public static final void checkToIndex(int toIndex, int size) {
        // toIndex is exclusive, so it may equal size: toIndex 5 with size 5 passes, 6 throws.
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    public static final Object createFailure(Throwable exception) {
        com.checkout.android_sdk.Utils.b.l(exception, "exception");
        return new FailureResult(exception);
    }

    public static int logDebug(String message) {
        // Logs at debug level under a fixed tag and returns Log.d's result.
        return Log.d("greenDAO", message);
    }

    public static final SteppedRange downTo(int $this$downTo, int to) {
        // Counts down by one: downTo(3, 1) has first 3, last 1, step -1.
        return new SteppedRange($this$downTo, to, -1);
    }


    public static final boolean charsEqualIgnoreCase(char $this$equals, char other, boolean ignoreCase) {
        if (!ignoreCase) {
            return $this$equals == other;
        } else {
            // Different chars match when their upper-case forms are equal, so 'a' and 'A' both
            // become 'A' and compare true.
            if ($this$equals != other) {
                char upperCase1 = Character.toUpperCase($this$equals);
                char upperCase2 = Character.toUpperCase(other);
                if (!(upperCase1 != upperCase2) && !(Character.toLowerCase(upperCase1) != Character.toLowerCase(upperCase2))) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }
    }


    public static final <T> Class<T> toBoxedClass(ClassHandle<T> $this$javaObjectType) {
        com.checkout.android_sdk.Utils.b.l($this$javaObjectType, "$this$javaObjectType");
        // The handle must be a JavaClassHandle or the cast throws ClassCastException. Primitive
        // classes are swapped for their wrappers by name, so int.class becomes Integer.class;
        // reference classes are returned as is.
        Class javaObjectType = ((JavaClassHandle) $this$javaObjectType).getJavaClass();
        if (javaObjectType.isPrimitive()) {
            String name = javaObjectType.getName();
            switch (name) {
                case "double":
                    javaObjectType = Double.class;
                    break;
                case "int":
                    javaObjectType = Integer.class;
                    break;
                case "byte":
                    javaObjectType = Byte.class;
                    break;
                case "char":
                    javaObjectType = Character.class;
                    break;
                case "long":
                    javaObjectType = Long.class;
                    break;
                case "void":
                    javaObjectType = Void.class;
                    break;
                case "boolean":
                    javaObjectType = Boolean.class;
                    break;
                case "float":
                    javaObjectType = Float.class;
                    break;
                case "short":
                    javaObjectType = Short.class;
                    break;
            }
        }

        return javaObjectType;
    }


    public static final <T> int lastIndexOfList(List<? extends T> $this$lastIndex) {
        // An empty list gives -1.
        return $this$lastIndex.size() - 1;
    }

    public static final <T> HashSet<T> hashSetOf(T... elements) {
        // Presized from the element count via ErrorPlugins.expectedHashCapacity; duplicates
        // collapse to one and order is not kept.
        HashSet<T> set = new HashSet(ErrorPlugins.expectedHashCapacity(elements.length));
        ArrayHelpers.copyInto(elements, set);
        return set;
    }


    public static final <T> SuspendContinuation<T> intercepted(SuspendContinuation<? super T> $this$intercepted) {
        com.checkout.android_sdk.Utils.b.l($this$intercepted, "$this$intercepted");
        Object result;
        // The continuation's own intercepted form is used only when it offers one that is
        // non-null; otherwise the argument itself is returned.
        if ($this$intercepted instanceof InterceptableContinuation) {
            SuspendContinuation interceptedContinuation = ((InterceptableContinuation) $this$intercepted).intercepted();
            result = interceptedContinuation != null ? interceptedContinuation : $this$intercepted;
        } else {
            result = $this$intercepted;
        }

        return (SuspendContinuation<T>) result;
    }


    public static final boolean isWhitespaceChar(char $this$isWhitespace) {
        // isSpaceChar also admits space separators such as the non-breaking space, which
        // isWhitespace rejects.
        return Character.isWhitespace($this$isWhitespace) || Character.isSpaceChar($this$isWhitespace);
    }


    public static final <T> List<T> listOf(T element) {
        // Immutable single-element list; a null element is allowed.
        List list = Collections.singletonList(element);
        com.checkout.android_sdk.Utils.b.k(list, "java.util.Collections.singletonList(element)");
        return list;
    }


    public static final <T> List<T> listOfVarargs(T... elements) {
        // An empty call returns the shared EmptyReadOnlyList instance instead of allocating.
        return elements.length > 0 ? ArrayHelpers.asList(elements) : EmptyReadOnlyList.instance;
    }


    public static final <T> List<T> listOfNotNull(T... elements) {
        ArrayList result = new ArrayList();
        T[] array = elements;
        int index = 0;

        // Nulls are dropped and order is kept: (a, null, b) gives [a, b]; the result is a new
        // ArrayList even when every element is null.
        for (int length = elements.length; index < length; ++index) {
            T element = array[index];
            if (element != null) {
                result.add(element);
            }
        }
        return result;
    }

    public static void emitTerminal(RxObserver<?> observer, AtomicInteger wip, ErrorAccumulator errors) {
        // Only the caller that moves wip from 0 emits; later callers just increment it, so unless
        // wip is reset the observer gets one terminal signal from here. An accumulated error takes
        // priority over completion.
        if (wip.getAndIncrement() == 0) {
            Throwable error = errors.terminate();
            if (error != null) {
                observer.onError(error);
            } else {
                observer.onComplete();
            }
        }
    }

    public static final <T> List<T> optimizeReadOnlyList(List<? extends T> list) {
        // Size 0 maps to the shared empty list and size 1 to a singleton; larger lists are
        // returned as the same instance.
        switch (list.size()) {
            case 0:
                list = EmptyReadOnlyList.instance;
                break;
            case 1:
                list = listOf(list.get(0));
        }
        return (List<T>) list;
    }
    public static final <T> Set<T> setOf(T element) {
        // Immutable one-element set; a null element is allowed.
        Set set = Collections.singleton(element);
        com.checkout.android_sdk.Utils.b.k(set, "java.util.Collections.singleton(element)");
        return set;
    }

    public static final <T> Set<T> setOfVarargs(T... elements) {
        Set set;
        // Duplicates collapse and first-seen order is kept: (a, b, a) gives [a, b]. One element
        // yields a singleton set and none yields the shared EmptyReadOnlySet instance.
        if (elements.length > 0) {
            switch (elements.length) {
                case 0:
                    set = EmptyReadOnlySet.instance;
                    break;
                case 1:
                    set = setOf(elements[0]);
                    break;
                default:
                    set = new LinkedHashSet(ErrorPlugins.expectedHashCapacity(elements.length));
                    ArrayHelpers.copyInto(elements, set);
            }
        } else {
            set = EmptyReadOnlySet.instance;
        }

        return set;
    }

    public static final String stackTraceToString(Throwable $this$stackTraceToString) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        $this$stackTraceToString.printStackTrace(printWriter);
        // Ensures everything printed has reached the StringWriter before it is read.
        printWriter.flush();
        String trace = stringWriter.toString();
        com.checkout.android_sdk.Utils.b.k(trace, "sw.toString()");
        return trace;
    }

    public static final SteppedRange progressionStep(SteppedRange $this$step, int step) {
        com.checkout.android_sdk.Utils.b.l($this$step, "$this$step");
        final boolean condition = step > 0 ? true : false;
        Integer number = step;

        com.checkout.android_sdk.Utils.b.l(number, "step");
        // The new step takes the direction of the existing one, keeping first and last: a step -1
        // progression given 3 becomes step -3. Zero or negative steps throw.
        if (condition) {
            return new SteppedRange($this$step.first, $this$step.last, $this$step.step > 0 ? step : -step);
        } else {
            throw (new IllegalArgumentException("Step must be positive, was: " + number + "."));
        }

    }

    public static final void throwIndexOverflow() {
        throw (new ArithmeticException("Index overflow has happened."));
    }

    public static final IntInterval untilRange(int $this$until, int to) {
        // The upper bound is exclusive: untilRange(0, 5) is 0..4. At Integer.MIN_VALUE, to - 1
        // would wrap to Integer.MAX_VALUE, so the empty interval is returned instead.
        if (to <= Integer.MIN_VALUE) {
            IntInterval companion = IntInterval.companion;
            return IntInterval.empty;
        } else {
            return new IntInterval($this$until, to - 1);
        }
    }

    public static int logWarning(String message, Throwable throwable) {
        // Same fixed tag as logDebug, at warning level with the throwable attached.
        return Log.w("greenDAO", message, throwable);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable propagates unchanged.
        throw (T) x;
    }
}
