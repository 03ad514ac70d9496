/*
 * Serializable holder pairing a label with an insertion-ordered map of string values. A
 * constructor that is not given one part keeps its default: an empty label or a new empty map.
 * Maps are stored by reference.
 */
package com.alrino.blinklibrary.api;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class KeyedParams implements Serializable{
    public String label = "";
    public LinkedHashMap<String, String> values = new LinkedHashMap<>();
    public KeyedParams(String label)
    {
        this.label = label;
    }
    public KeyedParams(LinkedHashMap<String, String> values)
    {
        this.values = values;
    }
    public KeyedParams(String label, LinkedHashMap<String, String> values)
    {
        this.label = label;
        this.values = values;
    }
}
