/*
 * Holds an id and a name; the name can be read and set, the id only set.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class Cuisines implements Serializable {
    private String id;

    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
