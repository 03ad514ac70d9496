package com.alrino.blinklibrary.api;

/**
 * One option of a PlaceholderConfig; nothing reads its fields yet.
 */
public class DishOption {
}
