/*
 * Gson type token for List<CategoryItem>, so JSON deserialises into that list type.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CategoryItemListTypeToken extends TypeToken<List<CategoryItem>> {
    public CategoryItemListTypeToken(int variant) {
        super();
    }
}
