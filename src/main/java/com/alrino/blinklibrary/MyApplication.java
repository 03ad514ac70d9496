package com.alrino.blinklibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import java.util.Date;

/**
 * The Application class. onCreate fills the static fields that Global, Constant, Utility and the
 * screens read, so it must run before anything touches Global or Constant.
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /** The application context; Global.CONTEXT is taken from it. */
    public static Context a;
    /** The application context, used for SharedPreferences. */
    public static Context context;
    public static MyApplication instance;
    /** True while MainActivity is in front (MainActivity sets it). */
    public static boolean isForeground;
    /** True while any activity of the app exists; the push services open the splash when false. */
    public static boolean isAppRunning;

    /** The app's clock; the time checks read it through getTime(). */
    public static final Clock calendar = new Clock();
    /**
     * All four names hold the one Clock, so every caller gets the same current time.
     */
    public static final Clock b = calendar;
    public static final Clock serverTime = calendar;
    public static final Clock currentTime = calendar;

    /**
     * Activities created minus activities destroyed since the callbacks were registered.
     */
    private int activityCount;

    @Override
    public void onCreate() {
        super.onCreate();
        // These statics are set first, before anything else in the app can read them through
        // Global or Constant.
        instance = this;
        a = getApplicationContext();
        context = a;
        // FbEvent's logger needs the Facebook SDK started (app id and token: manifest meta-data).
        FacebookSdk.sdkInitialize(this);
        // Registered last, so only activities created after this point are counted.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCount++;
        isAppRunning = true;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCount--;
        // Turns false only when the count falls back to zero.
        isAppRunning = activityCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    /** Answers the current time on each call. */
    public static class Clock {
        public Date getTime() {
            // A new Date is made on every call, so the time is never cached.
            return new Date();
        }
    }
}
