/*
 * Plain mutable holder for one log item, with public fields and three constructors that fill
 * different subsets of those fields.
 */
package com.alrino.blinklibrary.api;

/**
 * Data model representing a log item
 */


public class LogEntry {
    public String message;
    public String level;
    public String source;
    public String category;
    public Throwable throwable;

    public LogEntry(String data, String logLevel) {
        this.message = data;
        this.level = logLevel;
    }

    public LogEntry(String imei, String obj, String tag, String message, Throwable throwable) {
        this.source = imei;
        this.category = obj;
        this.message = tag;
        this.throwable = throwable;
        this.level = message;
        this.throwable = null;
    }

    /**
     * The level is fixed to "log" here and is not taken from any argument.
     */
    public LogEntry(String app_id, String imei, String tag, Throwable throwable) {
        this.source = app_id;
        this.category = imei;
        this.message = tag;
        this.throwable = throwable;
        this.level = "log";
    }

}
