/*
 * Keeps log lines as byte arrays in memory and mirrors them to one file. The constructor reloads
 * the file's non-empty lines and adds back the newline that readAllLines strips. Each add, remove
 * or clear then rewrites the whole file through save, so the file always matches the list. forEach
 * walks a copy of the list, so the callback may add or remove entries without breaking the loop.
 */
package com.alrino.blinklibrary.api;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A queue of log lines kept in a file: add appends a line, remove drops the oldest.
 */
public class LogFileWriter {
    public final File file;
    public final List<byte[]> entries = new ArrayList<>();

    public LogFileWriter(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isEmpty()) {
                    entries.add((line + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    public void add(byte[] data) throws IOException {
        entries.add(data);
        save();
    }

    public void remove() throws IOException {
        // Drops the oldest entry; on an empty list remove(0) throws IndexOutOfBoundsException
        // before save runs, leaving the file unchanged.
        entries.remove(0);
        save();
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    public int usedBytes() {
        int size = 0;
        for (byte[] entry : entries) {
            size += entry.length;
        }
        return size;
    }

    public void clear() throws IOException {
        entries.clear();
        save();
    }

    /** Hands each line, without its trailing comma and line end, to the callback. */
    public void forEach(LogReadCallback callback) throws IOException {
        for (byte[] entry : new ArrayList<>(entries)) {
            // trim also strips the trailing newline, so "{"a":1},\n" reaches the callback as
            // {"a":1} while length stays the raw 9 bytes.
            String line = new String(entry, StandardCharsets.UTF_8).trim();
            if (line.endsWith(",")) {
                line = line.substring(0, line.length() - 1);
            }
            callback.onRead(line, entry.length);
        }
    }

    public void save() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] entry : entries) {
            out.write(entry);
        }
        Files.write(file.toPath(), out.toByteArray());
    }
}
