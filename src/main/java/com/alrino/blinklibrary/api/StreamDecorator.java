/*
 * Abstract, cloneable contract for an object that reports a BlockEncoder format and wraps input
 * streams and CompressorStreams, each paired with a ChecksumCalculator.
 */
package com.alrino.blinklibrary.api;

import java.io.IOException;
import java.io.InputStream;

public abstract class StreamDecorator implements Cloneable {
    public abstract BlockEncoder getFormat();

    public abstract InputStream decorateInput(InputStream inputStream, ChecksumCalculator checksumCalculator) throws IOException;

    public abstract CompressorStream wrapStream(CompressorStream stream, ChecksumCalculator checksumCalculator);
}
