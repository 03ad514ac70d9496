/*
 * Stores log entries as one-line JSON records in a file through a LogFileWriter and reads them
 * back as LogInfo objects. writeLog serialises an entry with toJson, appends it and removes
 * entries while the writer reports more than 65526 used bytes. drainLogInfos replays every stored
 * record through parseLogInfo and then clears the file. Both paths open the writer lazily with
 * ensureWriter and return quietly if it cannot be opened, and logLength tallies record lengths
 * only during a drain.
 */
package com.alrino.blinklibrary.api;

import android.text.TextUtils;

import com.huawei.agconnect.common.api.Logger;
import com.huawei.agconnect.crash.internal.bean.LogInfo;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FileLogger {
    public final File logFile;
    public int logLength;
    public LogFileWriter logWriter;

    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns null for a null or empty string, and also after logging an error when the text
     * cannot be parsed or lacks context, level or logtime.
     */
    public static LogInfo parseLogInfo(FileLogger logger, String json) {
        LogInfo logInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String context = jsonObject.getString("context");
                int level = jsonObject.getInt("level");
                long logtime = jsonObject.getLong("logtime");
                logInfo = new LogInfo.Builder().setLevel(level).setLogtime(logtime).setContext(context).build();
            } catch (JSONException e) {
                Logger.e("CrashLogFile", "json string to logInfo object error.");
            }
        }
        return logInfo;
    }

    public List<LogInfo> drainLogInfos() {
        List<LogInfo> logs = new ArrayList<>();
        // A missing file yields an empty list without opening a writer.
        if (logFile != null && logFile.exists()) {
            ensureWriter();
            if (logWriter == null) {
                return logs;
            }
            try {
                // forEach hands each stored record and its length to onRead, and records that fail
                // to parse are skipped and left out of logLength.
                logWriter.forEach(new LogReadCallback() {

                    // logLength is the length of json string.
                    @Override
                    public void onRead(String json, int length) {
                        LogInfo logInfo = parseLogInfo(FileLogger.this, json);
                        if (logInfo == null) {
                            return;
                        }
                        logs.add(logInfo);

                        logLength = logLength + length;
                    }
                });
            } catch (IOException e) {
                Logger.e("CrashLogFile", "get log failed.");
            }
            // Clearing runs whether or not the read above threw, so the file is emptied after
            // every drain attempt.
            try {
                logWriter.clear();
            } catch (IOException e) {
                Logger.e("CrashLogFile", "clear log failed.");
            }

            Logger.d("CrashLogFile", "crash logInfo length:" + logLength);
            // Reset so that the next drain's tally starts from zero.
            logLength = 0;

            Logger.d("CrashLogFile", "crash logInfoList size:" + logs.size());
        }
        return logs;
    }

    public FileLogger(File logFile) {
        this.logFile = logFile;
    }

    /**
     * Write a line to the log.
     *
     * @param message body of the log line
     */
    public void writeLog(int level, long logtime, String message) {
        ensureWriter();
        if (logWriter == null) {
            return;
        }
        try {
            String json = toJson(level, logtime, message);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            byte[] data = String.format(Locale.ENGLISH, "%s%n", json + ",").getBytes(UTF8);
            // Each record ends with a comma and the platform line separator in UTF-8, and the
            // isEmpty test stops the trimming loop once nothing is left to remove.
            logWriter.add(data);
            // Drop entries while the file is over its size limit
            while (!logWriter.isEmpty() && logWriter.usedBytes() > 65526) {
                logWriter.remove();
            }
        } catch (IOException e) {
            Logger.e("CrashLogFile", "write log failed.");
        }
    }

    public final String toJson(int level, long logtime, String message) {
        // A null message is stored as the text "null".
        if (message == null) {
            message = "null";
        }
        String shortMsg = message;
        // Messages of 4046 characters or more are cut to their first 4046, and carriage returns
        // and newlines become spaces so the record stays on one line.
        if (message.length() >= 4046) {
            shortMsg = message.substring(0, 4046);
        }
        shortMsg = shortMsg.replaceAll("\r", " ").replaceAll("\n", " ");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("context", shortMsg);
            jsonObject.put("level", level);
            jsonObject.put("logtime", logtime);
        } catch (JSONException e) {
            // The error is only logged, and whatever fields were already put are still returned as
            // JSON.
            Logger.e("CrashLogFile", "write msg to json error.");
        }
        return jsonObject.toString();
    }

    public final void ensureWriter() {
        // After a failed open logWriter stays null, so the next call tries again.
        if (logWriter == null) {
            try {
                logWriter = new LogFileWriter(logFile);
            } catch (IOException e) {
                Logger.e("CrashLogFile", "Could not open log file: " + logFile);
            }
        }
    }
}
