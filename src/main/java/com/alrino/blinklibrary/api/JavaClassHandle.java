package com.alrino.blinklibrary.api;

/**
 * A class reference backed by a Java class.
 */
public interface JavaClassHandle {
    Class<?> getJavaClass();
}
