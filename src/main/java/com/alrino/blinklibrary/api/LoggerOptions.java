package com.alrino.blinklibrary.api;

/**
 * Options a logger is built with.
 */
public class LoggerOptions {
}
