/*
 * Runnable that writes one message to the shared crash log: when run it takes the current time,
 * locks the CrashLogManager singleton and writes through its logger with a translated priority.
 */
package com.alrino.blinklibrary.api;

public class LogTask implements Runnable {

    public final int level;
    public final String message;

    public LogTask(Session session, int level, String message) {
        this.level = level;
        this.message = message;
    }

    @Override
    public void run() {
        long millis = System.currentTimeMillis();
        CrashLogManager manager = CrashLogManager.INSTANCE;
        synchronized (manager) {
            FileLogger store = manager.logger;
            // map the log level onto the store's priority scale
            int priority = 5;
            // Levels up to 3 give 2, level 4 gives 3, level 5 gives 4, and anything above 5 keeps
            // 5.
            if (level <= 3) {
                priority = 2;
            } else if (level == 4) {
                priority = 3;
            } else if (level == 5) {
                priority = 4;
            }
            store.writeLog(priority, millis, message);
        }
    }
}
