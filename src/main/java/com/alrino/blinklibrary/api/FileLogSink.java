/*
 * Plain holder of a log tag, a file path, a closed flag and a writer, with no behaviour of its
 * own.
 */
package com.alrino.blinklibrary.api;

import java.io.BufferedWriter;

public class FileLogSink {
    public String tag, path;
    public boolean closed;
    public BufferedWriter writer;
}
