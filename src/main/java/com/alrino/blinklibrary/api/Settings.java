package com.alrino.blinklibrary.api;

/**
 * The settings object SharedSettings holds; it has no fields of its own yet.
 */
public class Settings {
}
