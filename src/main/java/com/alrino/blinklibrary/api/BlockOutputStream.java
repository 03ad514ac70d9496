/*
 * Writes a framed compressed stream. The constructor writes a header magic, two flag bytes and
 * their CRC32. Each write goes into a BlockWriter that is created on demand. finish closes the
 * last block, then writes the block counter and a footer. Every closed block's size and flags are
 * added to uncompressedCounter, and the footer derives its size field from that counter. An
 * IOException is kept in pendingError and rethrown by later calls, so once one operation fails the
 * stream refuses further work.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.OutputStream;

public class BlockOutputStream extends CompressorStream {

  public final SlotState encoderOptions;
  public final BlockCounter uncompressedCounter;
  /**
   * Null between blocks. write creates a block on demand, and flushBlock closes it and sets this
   * back to null, so the next write starts a new block.
   */
  public BlockWriter currentBlock;

  public final ChecksumCalculator checksum=ChecksumCalculator.INSTANCE;
  public final CrcCalculator crc;

  public IOException pendingError;

  public boolean finished;

  public BlockEncoder[] encoders;

  public OutputStream out;

  /**
   * Set in the constructor to true only when every encoder's isSupported returns true. flush uses
   * it to choose between flushing the open block in place and ending that block.
   */
  public boolean headerWritten;

  public BlockOutputStream(OutputStream out, StreamDecorator format) throws IOException {
    super();

    StreamDecorator[] filterOptions = new StreamDecorator[]{format};

    this.finished = false;

    this.encoderOptions = new SlotState(1);

    this.uncompressedCounter = new BlockCounter(0);

    this.currentBlock = null;
    this.pendingError = null;

    this.out = out;

    headerWritten = true;
    this.encoders = new BlockEncoder[filterOptions.length];
    for (int i = 0; i < filterOptions.length; ++i) {
      encoders[i] = filterOptions[i].getFormat();

      headerWritten &= encoders[i].isSupported();
    }

    BlockEncoderSetup.configure(encoders);

    // This must be set before the flag bytes are built, because exp[1] copies it. writeFooter
    // writes the same value, so the header and footer flags match.
    this.encoderOptions.index=4;
    this.crc=CrcCalculator.create(4);
    out.write(StreamHeaders.HEADER);


    // stream flags, followed by their checksum
    byte[] exp=new byte[2];
    exp[0]=0;
    exp[1]=(byte)encoderOptions.index;

    out.write(exp);
    StreamUtils.writeCrc32(this.out,exp);

  }
  @Override
  public void flush() throws IOException {
    if (pendingError != null) {
      throw pendingError;
    }

    if (finished) {
      throw new StreamClosedException("Stream finished or closed");
    }

    try {
      if (currentBlock != null) {
        // When this is true, flush returns after the block flush and does not call out.flush.
        // Otherwise the block is ended and out is flushed.
        if (headerWritten) {
          currentBlock.flush();
          return;
        }
        flushBlock();
      }

      out.flush();
    } catch (IOException e) {
      pendingError = e;
      throw e;
    }
  }

  @Override
  public void close() throws IOException {
    if (out != null) {
      try {
        // The failure can be ignored here because finish and flushBlock store an IOException in
        // pendingError before throwing it, and it is rethrown below.
        finish();
      } catch (IOException e) {

      }

      try {
        out.close();
      } catch (IOException e) {
        // Keeps the first error: a close failure is recorded only if nothing failed earlier.
        if (pendingError == null) {
          pendingError = e;
        }
      }

      out = null;
    }

    if (pendingError != null) {
      throw pendingError;
    }
  }

  @Override
  public void finish() throws IOException {
    if (!finished) {
      // The last block is closed first, so its size is in the counter before the counter and
      // footer are written.
      flushBlock();

      try {
        uncompressedCounter.writeTo(out);
        writeFooter();
      } catch (IOException e) {
        pendingError = e;
        throw e;
      }

      finished = true;
    }
  }

  public void flushBlock() throws IOException {
    if (pendingError != null) {
      throw pendingError;
    }

    if (finished) {
      throw new StreamClosedException("Stream finished or closed");
    }

    if (currentBlock != null) {
      try {
        currentBlock.finish();
        // Adds the block's header, encoder output and check bytes as one length, together with its
        // flags.
        uncompressedCounter.add(currentBlock.headerSize
                        + currentBlock.encoder.outputSize
                        + currentBlock.check.length,
                currentBlock.flags);

        currentBlock = null;
      } catch (IOException e) {
        pendingError = e;
        throw e;
      }
    }
  }

  public final void writeFooter() throws IOException {
    byte[] buf = new byte[6];
    // The counter value is divided by four and one is subtracted, so a count of 12 gives 2. The
    // loop stores the low 32 bits little-endian, so 2 becomes 02 00 00 00.
    long backwardSize=(uncompressedCounter.getCount()/4)-1;
    for (int i=0;i<4;i++){
      buf[i] = (byte)(backwardSize >>> (i * 8));
    }
    buf[4] = 0;
    buf[5] = (byte) encoderOptions.index;

    // checksum first, then the footer fields and the closing magic
    StreamUtils.writeCrc32(out, buf);
    out.write(buf);
    out.write(StreamHeaders.FOOTER);
  }
  public final byte[] singleByte = new byte[1];

  @Override
  public void write(int b) throws IOException {
    singleByte[0] = (byte) b;
    write(singleByte, 0, 1);
  }

  @Override
  public void write(byte[] buf, int off, int len) throws IOException {
    // off + len < 0 catches int overflow: with off and len both Integer.MAX_VALUE, the sum wraps
    // to a negative number.
    if (off < 0 || len < 0 || off + len < 0 || off + len > buf.length) {
      throw new IndexOutOfBoundsException();
    }
    if (pendingError != null) {
      throw pendingError;
    }

    if (finished) {
      throw new StreamClosedException("Stream finished or closed");
    }

    try {
      if (currentBlock == null) {
        currentBlock = new BlockWriter(out, encoders, crc, checksum);
      }

      currentBlock.write(buf,off,len);

    } catch (IOException e) {
      pendingError = e;
      throw e;
    }

  }
}
