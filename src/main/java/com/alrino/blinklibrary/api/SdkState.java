/*
 * Holds process-wide static state: a volatile singleton slot, a default log sink and one SdkStore
 * created at class load.
 */
package com.alrino.blinklibrary.api;

public class SdkState {

    public volatile static SdkState instance;

    public final static LogSink sink;

    public final static SdkStore store;

    static {
        sink = LogSinks.DEFAULT;
        store = new SdkStore();
    }

    public static boolean initialized;

}
