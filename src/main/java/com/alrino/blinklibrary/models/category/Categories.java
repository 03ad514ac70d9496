/*
 * Holds an id, a name and an icon URL, settable but not readable from Java, since there are no
 * getters.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class Categories implements Serializable {
    private String id;

    private String name;

    private String iconURL;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconURL(String iconURL) {
        this.iconURL = iconURL;
    }
}
