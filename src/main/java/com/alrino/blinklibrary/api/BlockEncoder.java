package com.alrino.blinklibrary.api;

/**
 * One filter of an XZ block: its filter ID and properties for the block header, and the stream
 * that encodes with it.
 */
public abstract class BlockEncoder {
    public abstract long getFilterId();

    public abstract byte[] getProps();

    /** Whether the encoder can flush in the middle of a block. */
    public abstract boolean isSupported();

    /**
     * BlockWriter calls this from the last filter to the first, each wrapping the stream below it.
     */
    public abstract CompressorStream wrap(CompressorStream out);
}
