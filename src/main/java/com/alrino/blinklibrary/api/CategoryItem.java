package com.alrino.blinklibrary.api;

/**
 * One item of a category list that Gson reads through CategoryItemListTypeToken.
 */
public class CategoryItem {
}
