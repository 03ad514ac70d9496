/*
 * Holds an id and a name, both set-only: neither has a getter.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class Establishments implements Serializable {
    private String id;

    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
