/*
 * Keeps one integer level that decides which messages reach the Android log under a fixed tag. The
 * shift methods move the level into a higher range, and reduceLevel brings it back down. debug,
 * info, warn and error each compare the level against their own threshold.
 */
package com.alrino.blinklibrary.api;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class ApmLogger implements AnalyticsLogger {
    public int level;

    public ApmLogger(int i) {
        this.level = i;
    }

    public JsonElement buildElement() {
        int i = this.level;
        if (i == 1) {
            return null;
        }
        if (i != 2) {
            return null;
        }
        return buildArray();
    }

    @Override
    public int getLevel() {
        return this.level;
    }

    public boolean isLoggable() {
        // The shift methods always leave the level at 7 or more, so this is false after any shift.
        return this.level < 7;
    }

    public void reset() {
        this.level = 0;
    }

    public void shiftToAlt() {
        this.level = this.level < 7 ? 8 : 11;
    }

    public void shiftToBase() {
        this.level = this.level < 7 ? 7 : 10;
    }

    public void shiftToOther() {
        this.level = this.level < 7 ? 9 : 11;
    }

    @Override
    public void debug(String str) {
        // Only an exact 3 logs debug, so level 0 after reset passes info, warn and error but not
        // debug.
        if (this.level == 3) {
            Log.d("com.huawei.agc.apms", str);
        }
    }

    @Override
    public void error(String str) {
        if (this.level <= 6) {
            Log.e("com.huawei.agc.apms", str);
        }
    }

    @Override
    public void info(String str) {
        if (this.level <= 4) {
            Log.i("com.huawei.agc.apms", str);
        }
    }

    public void reduceLevel() {
        int i = this.level;
        // Levels 3 or less reset to 0, levels 4 to 9 drop by 3 and higher levels drop by 6, so 8
        // becomes 5 and 11 becomes 5.
        if (i <= 3) {
            i = 0;
        } else if (i <= 9) {
            i -= 3;
        } else {
            i -= 6;
        }
        this.level = i;
    }

    @Override
    public void setLevel(int i) {
        // Only 3 to 6 is accepted, so setLevel never reaches the shifted range.
        if (i >= 3 && i <= 6) {
            this.level = i;
        } else {
            throw new IllegalArgumentException("Log level is not between DEBUG and ERROR");
        }
    }

    public String toJsonString() {
        JsonElement buildElement = buildElement();
        if (buildElement == null) {
            return null;
        }
        return buildElement.toString();
    }

    @Override
    public void warn(String str) {
        if (this.level <= 5) {
            Log.w("com.huawei.agc.apms", str);
        }
    }

    public ApmLogger(int i, LoggerOptions options) {
        // With 2 the level keeps its default 0; any other value starts at 4, and options is not
        // read.
        if (i != 2) {
            this.level = 4;
            return;
        }
    }

    public JsonArray buildArray() {
        throw null;
    }
}
