/*
 * Holds a placeholder pattern, which defaults to XXX-XXX-XXX, and a DishOption list that starts
 * empty.
 */
package com.alrino.blinklibrary.api;

import java.util.ArrayList;
import java.util.List;

public class PlaceholderConfig {
    public String placeholder;
    public List<DishOption> options;

    public PlaceholderConfig() {
        this.placeholder = "XXX-XXX-XXX";
        this.options = new ArrayList<>();
    }


}
