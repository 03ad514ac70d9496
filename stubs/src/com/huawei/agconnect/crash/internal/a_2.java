package com.huawei.agconnect.crash.internal;

import com.huawei.agconnect.datastore.core.SharedPrefUtil;

import rx.Scheduler;

// Stand-in for an obfuscated Huawei AGConnect Crash holder (not served): c() gives the shared one, whose
// field b is the preference store; the int / Scheduler forms keep what they are given.
public class a_2 {
    public static final a_2 shared = new a_2(0);

    public Object b;
    public Scheduler scheduler;

    public a_2(int type) {
        this.b = SharedPrefUtil.getInstance();
    }

    public a_2(Scheduler scheduler) {
        this(0);
        this.scheduler = scheduler;
    }

    public static a_2 c() {
        return shared;
    }
}
