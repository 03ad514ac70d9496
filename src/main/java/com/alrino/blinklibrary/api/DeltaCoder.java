/*
 * Holds a delta distance and passes it to the matching encoder, input stream and output stream
 * wrappers. The checked constructor rejects distances outside 1 to 256, while the no-argument
 * constructor keeps the default of 1.
 */
package com.alrino.blinklibrary.api;

import java.io.InputStream;

public class DeltaCoder extends StreamDecorator {

    public int distance = 1;

    public DeltaCoder(int distance) throws CoderException {
        if (distance < 1 || distance > 256)
            throw new CoderException("Delta distance must be in the range [1, 256]: "+distance);
        this.distance = distance;
    }
    public DeltaCoder() {
    }

    @Override
    public BlockEncoder getFormat () {
        // The encoder and output stream receive this coder itself, while the input stream gets
        // only the distance value.
        return new DeltaEncoder(this);
    }

    @Override
    public InputStream decorateInput(InputStream in, ChecksumCalculator depth) {
        return new DeltaInputStream(in, distance);
    }

    @Override
    public CompressorStream wrapStream(CompressorStream out, ChecksumCalculator depth) {
        return new DeltaOutputStream(out, this);
    }

    @Override
    public Object clone() {
        try {
            // super.clone copies the distance field, and a failure is rethrown as a
            // RuntimeException with no message.
            Object clone = super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException();
        }
    }

}
