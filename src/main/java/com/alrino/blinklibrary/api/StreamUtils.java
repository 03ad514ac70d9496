package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes all of buffer, then returns a new builder seeded with content; a failed write throws
 * before any builder exists.
 */
public final class StreamUtils {
    public static StringBuilder writeAndAppend(OutputStream outputStream, byte[] buffer, String content) throws IOException {
        outputStream.write(buffer);
        return new StringBuilder().append(content);
    }
}
