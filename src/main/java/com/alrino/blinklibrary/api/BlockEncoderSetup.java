package com.alrino.blinklibrary.api;

/**
 * Checks a block's filter chain before the stream header is written.
 */
public final class BlockEncoderSetup {
    /** BlockWriter ends every chain with an LZMA2 filter, and XZ allows four filters in all. */
    public static void configure(BlockEncoder[] encoders) throws CoderException {
        // At most three, because LZMA2 fills the fourth slot. An empty chain is refused as well.
        if (encoders.length < 1 || encoders.length > 3) {
            throw new CoderException("Unsupported XZ filter chain");
        }
        for (BlockEncoder encoder : encoders) {
            // A null slot is refused here, before BlockWriter reads its filter ID.
            if (encoder == null) {
                throw new CoderException("Unsupported XZ filter chain");
            }
        }
    }
}
