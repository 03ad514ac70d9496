package com.alrino.blinklibrary.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one XZ block: header, data through the filter chain, padding and check. The chain always
 * ends in LZMA2 (filter 0x21) written as uncompressed chunks by ChunkedOutputStream, since XZ does
 * not allow a chain to end in Delta or BCJ.
 */
public class BlockWriter {
    public final OutputStream out;
    public final CountingStream encoder;
    public final CompressorStream chain;
    public final CrcCalculator check;
    public final int headerSize;
    /** Uncompressed bytes written into this block. */
    public long flags;

    public BlockWriter(OutputStream out, BlockEncoder[] encoders, CrcCalculator check,
                       ChecksumCalculator cache) throws IOException {
        this.out = out;
        this.check = check;

        // Built in memory first, because its first byte holds its own size.
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(0x00); // header size, set below
        header.write(encoders.length); // number of filters minus one, LZMA2 included
        for (BlockEncoder encoder : encoders) {
            BlockCounter.writeVli(header, encoder.getFilterId());
            byte[] props = encoder.getProps();
            BlockCounter.writeVli(header, props.length);
            header.write(props);
        }
        // LZMA2 always comes last, with a single properties byte.
        BlockCounter.writeVli(header, 0x21);
        BlockCounter.writeVli(header, 1);
        header.write(LZMA2_DICT_PROPS);
        // Pads the header to a multiple of 4; the CRC32 that follows keeps it aligned.
        while ((header.size() & 3) != 0) {
            header.write(0x00);
        }
        byte[] buf = header.toByteArray();
        // XZ stores (size with CRC32) / 4 - 1, which equals buf.length / 4. A 12-byte buf makes 16
        // bytes in all and a size byte of 3.
        buf[0] = (byte) (buf.length / 4);
        // Includes the CRC32 written just after.
        this.headerSize = buf.length + 4;
        out.write(buf);
        // The CRC32 covers the header bytes, not itself.
        StreamUtils.writeCrc32(out, buf);

        // Counts only the compressed data; finish computes the block padding from this count.
        this.encoder = new CountingStream(out);
        CompressorStream filters = new ChunkedOutputStream(encoder, cache);
        // Wrapped from the last to the first, so data passes the filters in array order and
        // reaches LZMA2 last.
        for (int i = encoders.length - 1; i >= 0; --i) {
            filters = encoders[i].wrap(filters);
        }
        this.chain = filters;
    }

    /** LZMA2 dictionary size 128 KiB: room for one whole uncompressed chunk. */
    private static final int LZMA2_DICT_PROPS = 10;

    public void write(byte[] buf, int off, int len) throws IOException {
        chain.write(buf, off, len);
        // The check covers the uncompressed input, not the encoded bytes.
        check.update(buf, off, len);
        flags += len;
    }

    public void flush() throws IOException {
        chain.flush();
    }

    public void finish() throws IOException {
        chain.finish();
        // The header is already a multiple of 4, so padding the compressed size alone aligns the
        // whole block. For example, 13 bytes get 3 zeros.
        for (long i = encoder.outputSize; (i & 3) != 0; ++i) {
            out.write(0x00);
        }
        // The check comes after the padding.
        out.write(check.finishBytes());
    }

    /** Counts the compressed bytes; finishing it leaves the output open. */
    public static final class CountingStream extends CompressorStream {
        private final OutputStream out;
        public long outputSize;

        CountingStream(OutputStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            ++outputSize;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            outputSize += len;
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        @Override
        public void close() throws IOException {
            out.close();
        }
    }
}
