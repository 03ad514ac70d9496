/*
 * Thin subclass whose constructors forward either the number 6 or a caller's Scheduler to its base
 * class.
 */
package com.alrino.blinklibrary.api;

import rx.Scheduler;

public class RxCrashHandler extends com.huawei.agconnect.crash.internal.a_2 {

    public RxCrashHandler(CrashConfig crashConfig) {
        super(6);
    }

    public RxCrashHandler(CrashConfig crashConfig, Scheduler scheduler) {
        super(scheduler);
    }
}
