/*
 * Static helpers for constraint messages, logcat output and version strings. buildMessage calls
 * the annotation's message() by reflection. When that is missing, unreadable or empty,
 * formatMessage falls back to "name: SimpleName check failed". The Annotation overload of
 * formatMessage only delegates to buildMessage. d and debug are aliases for Log.d, and e, error
 * and logError are aliases for Log.e.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.annotation.Annotation;

/**
 * Logging and message helpers of the security SDK.
 */
public final class Logger2 {
    /** The annotation's own message, or "name: constraint" when it gives none. */
    public static String buildMessage(Annotation annotation, String name) {
        String message = "";
        try {
            // An annotation with no String message() lands in the catch and leaves message empty,
            // so the fallback is used; for example, an empty NotEmpty on field phone gives "phone:
            // NotEmpty check failed".
            message = (String) annotation.annotationType().getMethod("message").invoke(annotation);
        } catch (ReflectiveOperationException | ClassCastException ignored) {
        }
        return formatMessage(message, name + ": " + annotation.annotationType().getSimpleName() + " check failed");
    }

    public static String formatMessage(Annotation annotation, String name) {
        return buildMessage(annotation, name);
    }

    public static String formatMessage(String message, String fallback) {
        return message == null || message.isEmpty() ? fallback : message;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getVersionName() {
        Context context = AppContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
