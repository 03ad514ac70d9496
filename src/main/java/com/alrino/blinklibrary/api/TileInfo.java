package com.alrino.blinklibrary.api;

import com.google.gson.annotations.SerializedName;

/**
 * One map tile offered for download: its id, URL and checksum.
 */
public class TileInfo {
    /**
     * The SerializedName keys keep the JSON names fixed even if the fields are renamed.
     */
    @SerializedName("tileId")
    public String tileId;
    @SerializedName("url")
    public String url;
    @SerializedName("sha256")
    public String sha256;
}
