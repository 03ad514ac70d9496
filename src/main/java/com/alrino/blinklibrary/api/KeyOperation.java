package com.alrino.blinklibrary.api;

/**
 * An operation made from a key and the algorithm settings it is bound to.
 */
public interface KeyOperation {
}
