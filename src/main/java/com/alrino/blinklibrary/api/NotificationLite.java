package com.alrino.blinklibrary.api;

import io.reactivex.disposables.Disposable;
import java.io.Serializable;

/**
 * Helper holding the complete signal and lightweight boxes for disposables and errors.
 */
public enum NotificationLite {
    /** The complete signal as a singleton. */
    COMPLETE;

    @Override
    public String toString() {
        return "NotificationLite.Complete";
    }

    /**
     * Lite box type for disposables.
     */
    public static final class DisposableNotification implements Serializable {
        /**
         * A fixed value keeps serialized boxes readable across builds.
         */
        private static final long serialVersionUID = -7482590109178395495L;
        /** The wrapped disposable. */
        public final Disposable disposable;
        /**
         * Constructor with the disposable instance.
         * @param disposable disposable instance to box
         */
        public DisposableNotification(Disposable disposable) {
            this.disposable = disposable;
        }
        @Override
        public String toString() {
            return StringBuilderKt.createBuilder("NotificationLite.Disposable[").append(disposable).append("]").toString();
        }
    }

    /**
     * Lite box type for errors.
     */
    public static final class ErrorNotification implements Serializable {
        private static final long serialVersionUID = -8759979445933046293L;
        /** The wrapped Throwable. */
        public final Throwable error;
        /**
         * Constructor with specific error instance.
         * @param error the Throwable instance
         */
        public ErrorNotification(Throwable error) {
            this.error = error;
        }
        /**
         * Two boxes are equal when they hold the same error reference or equal errors. Two null
         * errors are also equal.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ErrorNotification) {
                ErrorNotification that = (ErrorNotification) obj;
                return error == that.error
                        || (error != null && error.equals(that.error));
            }
            return false;
        }
        @Override
        public int hashCode() {
            // The hash comes from the wrapped error, which matches equals for non-null errors.
            return error.hashCode();
        }
        @Override
        public String toString() {
            return StringBuilderKt.createBuilder("NotificationLite.Error[").append(error).append("]").toString();
        }
    }

}
