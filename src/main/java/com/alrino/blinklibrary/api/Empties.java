/*
 * Provides shared no-op Runnable, Action and Consumer instances, plus a holder that returns one
 * fixed value both as a Callable and as a mapping function. The three static instances can be
 * reused wherever a callback is required but nothing should happen, and their toString gives a
 * readable name.
 */
package com.alrino.blinklibrary.api;

import java.util.concurrent.Callable;

public final class Empties {

    public static final Runnable emptyRunnable = new EmptyRunnable();

    public static final Action emptyAction = new EmptyAction();

    public static final Consumer<Object> emptyConsumer = new EmptyConsumer();

    /**
     * Running it has no effect.
     */
    public static final class EmptyRunnable implements Runnable {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }
    }

    public static final class EmptyAction implements Action {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyAction";
        }
    }

    /**
     * Both apply and call return the same stored value, and apply ignores its argument, so one
     * object serves as both a mapper and a supplier.
     */
    public static final class ConstantSupplier<T, U> implements Callable<U>, MapperFunction<T, U> {
        public final U value;

        public ConstantSupplier(U value) {
            this.value = value;
        }

        @Override
        public U apply(T t) throws Exception {
            return this.value;
        }

        @Override
        public U call() throws Exception {
            return this.value;
        }
    }

    /**
     * Discards whatever value it is given, null included.
     */
    public static final class EmptyConsumer implements Consumer<Object> {
        @Override
        public void accept(Object value) {
        }

        @Override
        public String toString() {
            return "EmptyConsumer";
        }
    }
}
