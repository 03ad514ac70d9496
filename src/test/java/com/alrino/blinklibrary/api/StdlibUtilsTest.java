/*
 * Checks the static helpers of StdlibUtils with plain JUnit assertions. The areas covered are
 * collection builders and their shared empty instances, range and index checks with their exact
 * error messages, character and throwable helpers, boxed-class lookup and continuation
 * interception, and the once-only terminal signal sent by emitTerminal. Continuation is a small
 * in-test implementation whose intercepted() returns whatever continuation it was built with, so
 * the interception test controls the answer. Each test method builds its own objects, so nothing
 * carries over between them.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import io.reactivex.internal.util.ExceptionHelper;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public class StdlibUtilsTest {
    @Test
    public void collectionBuilders() {
        assertEquals(Arrays.asList("a", "b"), StdlibUtils.arrayListOf("a", "b"));
        assertTrue(StdlibUtils.arrayListOf().isEmpty());
        // The repeated "a" collapses, so three arguments give a set of size 2.
        assertEquals(2, StdlibUtils.hashSetOf("a", "a", "b").size());
        assertEquals(Arrays.asList("a", "b"), StdlibUtils.listOfVarargs("a", "b"));
        // Empty varargs return the shared EmptyReadOnlyList itself, so identity is asserted rather
        // than equality; the same holds for sets below.
        assertSame(EmptyReadOnlyList.instance, StdlibUtils.listOfVarargs());
        assertEquals(Arrays.asList("a", "b"), StdlibUtils.listOfNotNull("a", null, "b"));
        // Copying the set into a list checks its order: it keeps first insertion, b then a, and
        // drops the second b.
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(StdlibUtils.setOfVarargs("b", "a", "b")));
        assertSame(EmptyReadOnlySet.instance, StdlibUtils.setOfVarargs());
        assertEquals(Collections.singleton("x"), StdlibUtils.setOf("x"));
        // A one-element list comes back equal to a singleton list, and an empty one comes back as
        // the shared empty instance.
        assertEquals(Collections.singletonList("x"), StdlibUtils.optimizeReadOnlyList(new ArrayList<>(Arrays.asList("x"))));
        assertSame(EmptyReadOnlyList.instance, StdlibUtils.optimizeReadOnlyList(new ArrayList<String>()));
        assertEquals(Collections.singletonList("x"), StdlibUtils.listOf("x"));
        // Three elements give a last index of 2.
        assertEquals(2, StdlibUtils.lastIndexOfList(Arrays.asList("a", "b", "c")));
    }

    @Test
    public void rangesAndIndexChecks() {
        // A valid radix lies between 2 and 36 and is returned unchanged; 37 fails with a message
        // that names both the value and the range.
        assertEquals(16, StdlibUtils.checkRadix(16));
        try {
            StdlibUtils.checkRadix(37);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("radix 37 was not in valid range 2..36", e.getMessage());
        }
        // Counting down from 5 to 1 stores a step of -1.
        SteppedRange down = StdlibUtils.downTo(5, 1);
        assertEquals(5, down.first);
        assertEquals(1, down.last);
        assertEquals(-1, down.step);
        // 10 downTo 2 step 3 visits 10, 7, 4.
        SteppedRange stepped = StdlibUtils.progressionStep(StdlibUtils.downTo(10, 2), 3);
        // The last element is 4, the final value actually reached, not the bound 2; the positive
        // step 3 is stored as -3 to follow the downward direction.
        assertEquals(4, stepped.last);
        assertEquals(-3, stepped.step);
        try {
            // A step of 0 is refused, with a message that quotes the value.
            StdlibUtils.progressionStep(down, 0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Step must be positive, was: 0.", e.getMessage());
        }
        IntInterval until = StdlibUtils.untilRange(0, 5);
        // The end is exclusive, so 0 until 5 ends at 4.
        assertEquals(4, until.last);
        // An end at Integer.MIN_VALUE, below the start of 3, gives an empty range.
        assertTrue(StdlibUtils.untilRange(3, Integer.MIN_VALUE).isEmpty());
        // A to-index equal to the size passes, while one past it throws IndexOutOfBoundsException.
        StdlibUtils.checkToIndex(5, 5);
        try {
            StdlibUtils.checkToIndex(6, 5);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            StdlibUtils.throwIndexOverflow();
            fail();
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void charsAndThrowables() {
        // The third argument turns case folding on; with it false, 'a' and 'A' count as different.
        assertTrue(StdlibUtils.charsEqualIgnoreCase('a', 'A', true));
        assertFalse(StdlibUtils.charsEqualIgnoreCase('a', 'A', false));
        // A no-break space counts as whitespace here.
        assertTrue(StdlibUtils.isWhitespaceChar('\u00A0'));
        assertFalse(StdlibUtils.isWhitespaceChar('x'));

        final IOException closeFailure = new IOException("close");
        Closeable failing = new Closeable() {
            @Override
            public void close() throws IOException {
                throw closeFailure;
            }
        };
        RuntimeException cause = new RuntimeException("body");
        // When a body exception is given, the close failure is attached to it as suppressed and
        // nothing is thrown.
        StdlibUtils.closeFinally(failing, cause);
        assertSame(closeFailure, cause.getSuppressed()[0]);
        try {
            // With no body exception, the close failure itself is thrown.
            StdlibUtils.closeFinally(failing, null);
            fail();
        } catch (Throwable e) {
            assertSame(closeFailure, e);
        }

        // createFailure wraps the throwable in a FailureResult that holds the very same instance.
        assertSame(cause, ((FailureResult) StdlibUtils.createFailure(cause)).exception);
        // The trace text opens with the exception's class name followed by its message.
        assertTrue(StdlibUtils.stackTraceToString(cause).startsWith("java.lang.RuntimeException: body"));
    }

    @Test
    public void boxedClassesAndInterceptedContinuations() {
        // A primitive class maps to its wrapper class, and a reference class maps to itself.
        assertEquals(Integer.class, StdlibUtils.toBoxedClass(ReflectionHelper.kotlinClassOf(int.class)));
        assertEquals(String.class, StdlibUtils.toBoxedClass(ReflectionHelper.kotlinClassOf(String.class)));

        final Continuation<String> wrapped = new Continuation<>(null);
        Continuation<String> wrapping = new Continuation<>(wrapped);
        // A continuation that has an interceptor yields that interceptor, and one without an
        // interceptor yields itself.
        assertSame(wrapped, StdlibUtils.intercepted(wrapping));
        assertSame(wrapped, StdlibUtils.intercepted(wrapped));
    }

    @Test
    public void emitTerminalSignalsOnce() {
        final List<Object> signals = new ArrayList<>();
        RxObserver<Object> observer = new RxObserver<Object>() {
            public void onSubscribe(Subscription subscription) {
            }

            public void onError(Throwable throwable) {
                signals.add(throwable);
            }

            public void onNext(Object o) {
            }

            public void onComplete() {
                signals.add("complete");
            }
        };
        AtomicInteger wip = new AtomicInteger();
        // Both calls share one wip counter, so only the first call emits and the list ends up
        // holding a single "complete".
        StdlibUtils.emitTerminal(observer, wip, new ErrorAccumulator());
        StdlibUtils.emitTerminal(observer, wip, new ErrorAccumulator());
        assertEquals(Collections.singletonList("complete"), signals);

        ErrorAccumulator errors = new ErrorAccumulator();
        IOException failure = new IOException();
        ExceptionHelper.addThrowable(errors, failure);
        // With an error accumulated and a fresh counter, the call emits again, and onError
        // receives the very throwable that was added, after the earlier "complete".
        StdlibUtils.emitTerminal(observer, new AtomicInteger(), errors);
        assertSame(failure, signals.get(1));
    }

    // Intercepted by the given continuation, or by none when it is null.
    static class Continuation<T> implements InterceptableContinuation<T> {
        final SuspendContinuation<T> interceptor;

        Continuation(SuspendContinuation<T> interceptor) {
            this.interceptor = interceptor;
        }

        /**
         * Returns null when built without an interceptor; StdlibUtils.intercepted then falls back
         * to the continuation itself, as the assertion above shows.
         */
        public SuspendContinuation<T> intercepted() {
            return interceptor;
        }

        /**
         * Returns the empty context, and none of these assertions depend on it.
         */
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
        }
    }
}
