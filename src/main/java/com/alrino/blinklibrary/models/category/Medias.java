/*
 * Carries three media strings: an image URL, a media type and a thumbnail URL. Accessors set and
 * read them with no checks, so each stays null until it is set.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class Medias implements Serializable {
    private String imageurl;

    private String media_type;

    private String thumburl;

    public String getImageurl ()
    {
        return imageurl;
    }

    public String getMediaType ()
    {
        return media_type;
    }

    public String getThumburl ()
    {
        return thumburl;
    }

    public void setImageurl (String imageurl)
    {
        this.imageurl = imageurl;
    }

    public void setMediaType (String media_type)
    {
        this.media_type = media_type;
    }

    public void setThumburl (String thumburl)
    {
        this.thumburl = thumburl;
    }

    @Override
    public String toString()
    {
        // Only imageurl and media_type appear in this text; thumburl is left out of the output.
        return "ClassPojo [imageurl = "+imageurl+", mediaType = "+media_type+"]";
    }
}
