/*
 * Describes the Delta filter to the block writer, taking its properties and its stream wrapping
 * from the shared DeltaCoder.
 */
package com.alrino.blinklibrary.api;

/**
 * The Delta filter (XZ filter ID 0x03) in a block's filter chain.
 */
public class DeltaEncoder extends BlockEncoder {
    public final DeltaCoder coder;

    public DeltaEncoder(DeltaCoder coder) {
        this.coder = coder;
    }

    @Override
    public long getFilterId() {
        return 0x03;
    }

    @Override
    public byte[] getProps() {
        // XZ stores the distance minus one in a single byte, so distance 4 is written as 0x03.
        return new byte[]{(byte) (coder.distance - 1)};
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public CompressorStream wrap(CompressorStream out) {
        return coder.wrapStream(out, ChecksumCalculator.INSTANCE);
    }
}
