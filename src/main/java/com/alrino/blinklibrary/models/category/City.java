/*
 * Holds one name string with a getter and no setter.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class City implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
