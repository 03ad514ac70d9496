package com.alrino.blinklibrary.api;

/**
 * The algorithm settings a key is bound to for a KeyBinding.
 */
public class AlgorithmConfig {
}
