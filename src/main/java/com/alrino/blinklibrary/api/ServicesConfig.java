package com.alrino.blinklibrary.api;

/**
 * The app's services configuration (AGConnect), read by path; the same as ConfigReader.
 */
public interface ServicesConfig extends ConfigReader {
}
