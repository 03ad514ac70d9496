/*
 * Holds one name string exposed through a getter only.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class State implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
