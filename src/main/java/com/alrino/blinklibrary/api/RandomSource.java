package com.alrino.blinklibrary.api;

/**
 * A source of random numbers (Kotlin Random); subclasses supply nextBits.
 */
public abstract class RandomSource extends kotlin.random.Random {
}
