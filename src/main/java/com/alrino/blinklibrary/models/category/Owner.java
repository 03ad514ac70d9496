/*
 * Holds an id, a name and a type, each with a setter and none with a getter.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class Owner implements Serializable {
    private String id;

    private String name;

    private String type;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
