/*
 * Rewrites branch target fields in a byte buffer, in place, between relative and absolute form for
 * one of four instruction layouts. The constructor fixes the layout and a starting
 * instruction-pointer offset. Each convert call scans whole instructions and rewrites those
 * matching the layout's branch pattern. It then advances ipOffset by the bytes consumed, so
 * consecutive calls over a stream see continuous addresses. Trailing bytes too short for a full
 * instruction are not consumed, and the caller passes them again.
 */
package com.alrino.blinklibrary.api;

// Converts relative branch targets to absolute ones when encoding and back when decoding;
// mode 0 is ARM, 1 ARM Thumb, 2 PowerPC, any other SPARC.
public final class BranchConverter2 implements BufferTransform {

    public final boolean encode;
    public int ipOffset;
    public final int mode;

    /**
     * Modes 2 and 3 start at startOffset, mode 1 adds 4, and mode 0 and every other mode add 8.
     */
    public BranchConverter2(boolean encode, int startOffset, int mode) {
        this.mode = mode;
        switch (mode) {
            case 3:
                this.encode = encode;
                this.ipOffset = startOffset;
                return;
            case 1:
                this.encode = encode;
                this.ipOffset = startOffset + 4;
                return;
            case 2:
                this.encode = encode;
                this.ipOffset = startOffset;
                return;
            default:
                this.encode = encode;
                this.ipOffset = startOffset + 8;
                return;
        }
    }

    @Override
    public int convert(byte[] bytes, int offset, int length) {
        switch (this.mode) {
            case 0: {
                // end is the last start index with four readable bytes, so pos+3 never leaves the
                // range.
                int end = (offset + length) - 4;
                int pos;
                for (pos = offset; pos <= end; pos += 4) {
                    // A word whose top byte is 235 has a 24-bit word offset in its low three
                    // bytes, which is scaled to bytes, converted and scaled back. Example encoding
                    // at ipOffset 8 with pos equal to offset and field 1: src is 4, dest is
                    // (8+0+4)>>>2 = 3. Decoding field 3 gives (12-8)>>>2 = 1.
                    if ((bytes[pos + 3] & 255) == 235) {
                        int pos2 = pos + 2;
                        int high = (bytes[pos2] & 255) << 16;
                        int pos1 = pos + 1;
                        int src = (high | ((bytes[pos1] & 255) << 8) | (bytes[pos] & 255)) << 2;
                        int dest = (this.encode ? this.ipOffset + pos - offset + src : src - (this.ipOffset + pos - offset)) >>> 2;
                        bytes[pos2] = (byte) (dest >>> 16);
                        bytes[pos1] = (byte) (dest >>> 8);
                        bytes[pos] = (byte) dest;
                    }
                }
                // Example: length 10 stops after the words at 0 and 4, so 8 is returned and two
                // bytes remain unconsumed.
                int processed = pos - offset;
                this.ipOffset += processed;
                return processed;
            }
            case 1: {
                int end = (offset + length) - 4;
                int pos;
                for (pos = offset; pos <= end; pos += 2) {
                    int pos1 = pos + 1;
                    // A matching halfword pair splits a 22-bit halfword offset into two 11-bit
                    // parts; they are joined, doubled to bytes, converted and halved again.
                    if ((bytes[pos1] & 248) == 240) {
                        int pos3 = pos + 3;
                        if ((bytes[pos3] & 248) == 248) {
                            int high = ((bytes[pos1] & 7) << 19) | ((bytes[pos] & 255) << 11) | ((bytes[pos3] & 7) << 8);
                            int pos2 = pos + 2;
                            int src = (high | (bytes[pos2] & 255)) << 1;
                            int dest = (this.encode ? this.ipOffset + pos - offset + src : src - (this.ipOffset + pos - offset)) >>> 1;
                            bytes[pos1] = (byte) (240 | ((dest >>> 19) & 7));
                            bytes[pos] = (byte) (dest >>> 11);
                            bytes[pos3] = (byte) (((dest >>> 8) & 7) | 248);
                            bytes[pos2] = (byte) dest;
                            // Jumping to pos2 makes the loop's +2 land past both halfwords, so the
                            // second half is not rescanned.
                            pos = pos2;
                        }
                    }
                }
                int processed = pos - offset;
                this.ipOffset += processed;
                return processed;
            }
            case 2: {
                int end = (offset + length) - 4;
                int pos;
                for (pos = offset; pos <= end; pos += 4) {
                    // The offset sits in bits 2 to 25 of the big-endian word and is already in
                    // bytes, so no shift is applied; the low two bits of byte 3 are kept on write.
                    if ((bytes[pos] & 252) == 72) {
                        int pos3 = pos + 3;
                        if ((bytes[pos3] & 3) == 1) {
                            int high = (bytes[pos] & 3) << 24;
                            int pos1 = pos + 1;
                            int upper = high | ((bytes[pos1] & 255) << 16);
                            int pos2 = pos + 2;
                            int src = upper | ((bytes[pos2] & 255) << 8) | (bytes[pos3] & 252);
                            int dest;
                            if (this.encode) {
                                dest = this.ipOffset + pos - offset + src;
                            } else {
                                dest = src - (this.ipOffset + pos - offset);
                            }
                            bytes[pos] = (byte) (72 | ((dest >>> 24) & 3));
                            bytes[pos1] = (byte) (dest >>> 16);
                            bytes[pos2] = (byte) (dest >>> 8);
                            bytes[pos3] = (byte) ((bytes[pos3] & 3) | dest);
                        }
                    }
                }
                int processed = pos - offset;
                this.ipOffset += processed;
                return processed;
            }
            default: {
                int end = (offset + length) - 4;
                int pos;
                for (pos = offset; pos <= end; pos += 4) {
                    // Only words whose first byte is 64 with the next byte's top two bits clear,
                    // or 127 with them set, are rewritten.
                    if ((bytes[pos] == 64 && (bytes[pos + 1] & 192) == 0) || (bytes[pos] == 127 && (bytes[pos + 1] & 192) == 192)) {
                        int high = (bytes[pos] & 255) << 24;
                        int pos1 = pos + 1;
                        int upper = high | ((bytes[pos1] & 255) << 16);
                        int pos2 = pos + 2;
                        int lower = upper | ((bytes[pos2] & 255) << 8);
                        int pos3 = pos + 3;
                        int src = (lower | (bytes[pos3] & 255)) << 2;
                        int dest = (this.encode ? this.ipOffset + pos - offset + src : src - (this.ipOffset + pos - offset)) >>> 2;
                        // The result keeps the low 22 bits of dest, copies bit 22 into bits 22 to
                        // 29 and sets bit 30, so the top byte is again 64 or 127.
                        int result = (dest & 4194303) | (((0 - ((dest >>> 22) & 1)) << 22) & 1073741823) | 1073741824;
                        bytes[pos] = (byte) (result >>> 24);
                        bytes[pos1] = (byte) (result >>> 16);
                        bytes[pos2] = (byte) (result >>> 8);
                        bytes[pos3] = (byte) result;
                    }
                }
                int processed = pos - offset;
                this.ipOffset += processed;
                return processed;
            }
        }
    }
}
