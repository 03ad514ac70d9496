/*
 * Holds a response code and a list of TileInfo entries. Gson fills the fields from the JSON keys
 * "code" and "tileInfoList", or the constructor sets them directly.
 */
package com.alrino.blinklibrary.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TileResponse {

    @SerializedName("code")
    private String code;

    public List<TileInfo> getTileInfoList() {
        return tileInfoList;
    }

    @SerializedName("tileInfoList")
    private List<TileInfo> tileInfoList;

    public TileResponse(String code, List<TileInfo> tileInfoList) {
        this.code = code;
        this.tileInfoList = tileInfoList;
    }

    public String getCode() {
        return code;
    }
}
