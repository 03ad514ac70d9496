/*
 * Declares a logger with a readable and settable level and four message methods, one per severity.
 */
package com.alrino.blinklibrary.api;

public interface AnalyticsLogger {
    int getLevel();

    void setLevel(int level);

    void debug(String message);

    void info(String message);

    void warn(String message);

    void error(String message);
}
