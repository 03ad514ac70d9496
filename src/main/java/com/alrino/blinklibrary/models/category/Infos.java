/*
 * Holds an idinfo value and a name as plain strings behind getters and setters, with toString
 * printing both; it implements Serializable, so an instance can be written out whole.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class Infos implements Serializable {
    private String idinfo;

    private String name;

    public String getIdinfo ()
    {
        return idinfo;
    }

    public String getName ()
    {
        return name;
    }

    public void setIdinfo (String idinfo)
    {
        this.idinfo = idinfo;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [idinfo = "+idinfo+", name = "+name+"]";
    }
}
