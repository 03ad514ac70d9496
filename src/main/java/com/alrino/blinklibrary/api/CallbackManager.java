/*
 * Supplies one lazily created, process-wide CallbackManager tagged "ATCallBackManager". It also
 * defines a registration wrapper that carries an ATCallback and counts as equal to another wrapper
 * holding an equal callback.
 */
package com.alrino.blinklibrary.api;

import com.huawei.location.base.activity.callback.ATCallback;

public class CallbackManager<ATCallBackInfo> extends CallbackManagerBase {
    public static volatile CallbackManager instance;

    public static final byte[] LOCK = new byte[0];

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see only a fully
     * built instance, and the second check under LOCK makes sure only one instance is created.
     */
    public static CallbackManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new CallbackManager<>();
                }
            }
        }
        return instance;
    }
    @Override
    public String getTag() {
        return "ATCallBackManager";
    }

    public static class ATCallbackWrapper extends RouterRegistration {
        public ATCallback callback2;

        /**
         * Two wrappers match as soon as their callbacks are equal. In every other case the answer
         * comes from RouterRegistration's equality.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof ATCallbackWrapper) {
                ATCallbackWrapper e = (ATCallbackWrapper) obj;
                if (this.callback2.equals(e.callback2)) {
                    return true;
                }
            }
            return super.equals(obj);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
