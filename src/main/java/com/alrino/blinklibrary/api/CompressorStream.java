package com.alrino.blinklibrary.api;

import org.tukaani.xz.FinishableOutputStream;

/**
 * An output stream that can be finished without closing what it writes to (org.tukaani.xz).
 */
public abstract class CompressorStream extends FinishableOutputStream {
}
