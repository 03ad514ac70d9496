/*
 * Lets a plain OutputStream stand where a CompressorStream is required, such as the downstream
 * stream of BufferedOutput. Every write, flush and close goes straight to the wrapped stream with
 * the same arguments; finish is not overridden, so it keeps CompressorStream's behaviour.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.OutputStream;

public class OutputStreamAdapter extends CompressorStream {
    public OutputStream out;

    public OutputStreamAdapter(OutputStream outputStream) {
        this.out = outputStream;
    }

    @Override // java.io.OutputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        this.out.close();
    }

    @Override // java.io.OutputStream, java.io.Flushable
    public void flush() throws IOException {
        this.out.flush();
    }

    @Override // java.io.OutputStream
    public void write(int i) throws IOException {
        this.out.write(i);
    }

    @Override // java.io.OutputStream
    public void write(byte[] bArr) throws IOException {
        this.out.write(bArr);
    }

    @Override // java.io.OutputStream
    public void write(byte[] bArr, int i, int i2) throws IOException {
        this.out.write(bArr, i, i2);
    }
}
