package com.alrino.blinklibrary.api;

/** Branch Converter for executables */

public final class BranchConverter implements BufferTransform {

  public final boolean isEncoder;
  public int position;
  public int prevMask;

  public BranchConverter(boolean isEncoder, int position) {
    this.isEncoder = isEncoder;
    // The 5 accounts for relative targets counting from the end of the 5-byte E8/E9 instruction.
    // With position 0, an E8 at offset with operand 0x10 encodes to 0x15.
    this.position = position + 5;

    this.prevMask = 0;
  }

  /**
   * Indexed by prevMask, the bits marking which of the previous three bytes were E8/E9 candidates.
   * False means the pattern is skipped.
   */
  public static final boolean[] MASK_TO_ALLOWED_STATUS = {
    true, true, true, false, true, false, false, false
  };

  /**
   * For each prevMask, picks which operand byte (counting back from buf[i + 4]) is checked with
   * test().
   */
  public static final int[] MASK_TO_BIT_NUMBER = {0, 1, 2, 2, 3, 3, 3, 3};

  public static boolean test(byte b) {
    int i = b & 0xFF;
    // A plausible near operand's high byte is 0x00 or 0xFF.
    return (i == 0) || (i == 0xFF);
  }

  @Override
  public int convert(byte[] buf, int offset, int len) {
    // Stops 5 bytes early so buf[i + 4] stays inside the data. Those tail bytes are left for the
    // next call.
    int end = offset + len - 5;
    int i = offset;
    int prevPos = i - 1;
    for (; i <= end; ++i) {
      if ((buf[i] & 0xFE) != 0xE8) {
        continue;
      }

      // We got the rel/direct E8|E9. Decode it.
      int prevDelta = i - prevPos;
      prevPos = i;
      if ((prevDelta & ~3) != 0) {
        // If the last two detected branch instructions are more than
        // three bytes apart, we reset the prevMask.
        prevMask = 0;
      } else {
        // Ages the mask by the distance since the previous candidate, keeping only three bits.
        prevMask = (prevMask << (prevDelta - 1)) & 7;
        if (prevMask != 0 && (!MASK_TO_ALLOWED_STATUS[prevMask]
            || test(buf[i + 4 - MASK_TO_BIT_NUMBER[prevMask]]))) {
          prevMask = (prevMask << 1) | 1;
          continue;
        }
      }
      if (!test(buf[i + 4])) {
        prevMask = (prevMask << 1) | 1;
        continue;
      }

      // Read the relative address
      int src = (buf[i + 1] & 0xFF)
          | ((buf[i + 2] & 0xFF) << 8)
          | ((buf[i + 3] & 0xFF) << 16)
          | ((buf[i + 4] & 0xFF) << 24);
      int dest;
      while (true) {
        if (isEncoder) {
          // The encoder turns the relative operand into an absolute one, and the decoder subtracts
          // the same offset to undo it.
          dest = src + (position + i - offset);
        } else {
          dest = src - (position + i - offset);
        }
        if (prevMask == 0) {
          break;
        }
        int b = MASK_TO_BIT_NUMBER[prevMask] * 8;
        if (!test((byte) (dest >>> (24 - b)))) {
          break;
        }
        // The destination address has high byte 0 or 255, converting it to reverse sign.
        src = dest ^ ((1 << (32 - b)) - 1);
      }
      // Write the destination address back.
      buf[i + 1] = (byte) dest;
      buf[i + 2] = (byte) (dest >>> 8);
      buf[i + 3] = (byte) (dest >>> 16);
      // Bit 24 of dest becomes 0x00 when clear and 0xFF when set, keeping the high byte within
      // test()'s two values.
      buf[i + 4] = (byte) (~(((dest >>> 24) & 1) - 1));
      // Skip over the bytes we just converted
      i += 4;
    }
    // Carries the distance from the last candidate to the stop point into the next call's mask.
    prevPos = i - prevPos;
    prevMask = ((prevPos & ~3) != 0) ? 0 : prevMask << (prevPos - 1);
    i -= offset;
    position += i;
    // Returns bytes fully processed. The caller must resend the unprocessed tail, up to 4 bytes,
    // with the following data.
    return i;
  }
}
