package com.huawei.secure.android.common.intent;

import android.content.Intent;

// Stand-in for Huawei's SafeIntent (not served): a copy of the intent; a null intent reads as an empty one.
public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }
}
