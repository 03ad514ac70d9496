/*
 * Tests XzInputStream, BlockOutputStream, BcjFilterCoder and Crc64Checksum against streams written
 * or read by the XZ for Java library. The helpers build a compressible sample, compress it into
 * one complete .xz stream, and drain any stream in 1000-byte reads, so each test compares whole
 * byte arrays. The cases cover concatenated streams with padding, rejection of bad input, a
 * two-block file that both readers accept, x86 filter decoding, and the CRC64 check value.
 */
package com.alrino.blinklibrary.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.tukaani.xz.FinishableWrapperOutputStream;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.X86Options;
import org.tukaani.xz.XZInputStream;
import org.tukaani.xz.XZOutputStream;

public class XzCodecTest {
    private static byte[] sample() {
        StringBuilder sb = new StringBuilder();
        // 20000 short lines whose numbers repeat every 97 give highly repetitive text of well over
        // 1000 bytes, so reading it back takes many chunks.
        for (int i = 0; i < 20000; i++) {
            sb.append("line ").append(i % 97).append('\n');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1000];
        // Reads until -1 and appends only the n bytes each call returned.
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] xz(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XZOutputStream xz = new XZOutputStream(out, new LZMA2Options());
        xz.write(data);
        // Closing finishes the stream by writing its index and footer, which a reader needs to
        // accept it as complete.
        xz.close();
        return out.toByteArray();
    }

    @Test
    public void readsConcatenatedStreamsWithPadding() throws IOException {
        byte[] data = sample();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(xz(data));
        // XZ stream padding is a run of zero bytes whose length is a multiple of four; here it
        // sits between the two streams.
        file.write(new byte[4]); // stream padding
        file.write(xz("tail".getBytes(StandardCharsets.UTF_8)));

        XzInputStream in = new XzInputStream(new ByteArrayInputStream(file.toByteArray()), -1);
        byte[] expected = (new String(data, StandardCharsets.UTF_8) + "tail").getBytes(StandardCharsets.UTF_8);
        // The reader moves on to the second stream, so the output is the whole sample followed by
        // "tail".
        assertArrayEquals(expected, readAll(in));
        in.close();
    }

    @Test
    public void rejectsNonXzAndTrailingGarbage() throws IOException {
        try {
            // Input without an XZ header fails at construction, before any read.
            new XzInputStream(new ByteArrayInputStream("not an xz file".getBytes(StandardCharsets.UTF_8)), -1);
            fail();
        } catch (XzFormatException expected) {
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(xz(sample()));
        file.write("garbage!!!!!".getBytes(StandardCharsets.UTF_8));
        try {
            // Non-padding bytes after a valid stream fail during reading, with the message checked
            // below.
            readAll(new XzInputStream(new ByteArrayInputStream(file.toByteArray()), -1));
            fail();
        } catch (XzFormatException expected) {
            assertEquals("Garbage after a valid XZ Stream", expected.getMessage());
        }
    }

    @Test
    public void blockOutputStreamWritesXzThatReadsBack() throws IOException {
        byte[] data = sample();
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        BlockOutputStream out = new BlockOutputStream(file, new DeltaCoder(4));
        out.write(data, 0, data.length / 2);
        // Ends the first block here, so the file holds two blocks, each carrying half of the
        // sample.
        out.flushBlock();
        out.write(data, data.length / 2, data.length - data.length / 2);
        out.close();

        assertArrayEquals(data, readAll(new XZInputStream(new ByteArrayInputStream(file.toByteArray()))));
        // Both the library's XZInputStream and this XzInputStream must give back the original
        // bytes.
        assertArrayEquals(data, readAll(new XzInputStream(new ByteArrayInputStream(file.toByteArray()), -1)));
    }

    @Test
    public void bcjCoderDecodesX86Filter() throws IOException {
        byte[] code = new byte[4096];
        // Writes an E8 call opcode every 16 bytes with varying operand bytes, so the x86 filter
        // has call targets to convert.
        for (int i = 0; i + 5 <= code.length; i += 16) {
            code[i] = (byte) 0xE8; // call rel32
            code[i + 1] = (byte) (i * 7);
            code[i + 2] = (byte) 0x01;
        }
        ByteArrayOutputStream encoded = new ByteArrayOutputStream();
        try (org.tukaani.xz.FinishableOutputStream x86 =
                     new X86Options().getOutputStream(new FinishableWrapperOutputStream(encoded))) {
            x86.write(code);
        }
        // Decodes the filtered bytes with BcjFilterCoder; the result must equal the code before
        // filtering.
        InputStream decoded = new BcjFilterCoder(0x04L, new byte[0])
                .a(new ByteArrayInputStream(encoded.toByteArray()), ChecksumCalculator.INSTANCE);
        assertArrayEquals(code, readAll(decoded));
    }

    @Test
    public void crc64MatchesTheXzCheckValue() {
        Crc64Checksum crc = new Crc64Checksum();
        // "123456789" is the standard check input, and the CRC-64 used by XZ gives
        // 0x995DC9BBDF1939FA for it.
        byte[] digits = "123456789".getBytes(StandardCharsets.US_ASCII);
        crc.update(digits, 0, digits.length);
        byte[] value = crc.finishBytes();
        long v = 0;
        // finishBytes puts the least significant byte first, so the loop runs from index 7 down
        // and shifts each byte above the ones that follow.
        for (int i = 7; i >= 0; i--) {
            v = (v << 8) | (value[i] & 0xFF);
        }
        assertEquals(0x995DC9BBDF1939FAL, v);
    }
}
