/*
 * Turns a JSON address payload, either one object or an array of objects, into a list of
 * AddressData. parse picks the shape and hands each object to parseData, which reads the fields by
 * key; a required key that is missing makes the parse fail rather than leave a gap.
 */
package com.alrino.blinklibrary.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrino.blinklibrary.models.address.AddressData;

import java.util.ArrayList;

public class AddressParser{

    /**
     * Two layouts are accepted: with addressText, the area, city, country and state names and ids
     * are all skipped; without it, the four names are optional but areaId, cityId, countryId and
     * stateId must be present, since get returns null for a missing key and getAsString then
     * throws.
     */
    private AddressData parseData(JsonObject jobj){

        AddressData addressData = new AddressData();

        if(jobj.has("addressText")) {
            addressData.setAddressText(jobj.get("addressText").getAsString());
        }
        else {
            if (jobj.has("area")) {
                addressData.setArea(jobj.get("area").getAsString());
            }
            addressData.setAreaId(jobj.get("areaId").getAsString());

            if (jobj.has("city")) {
                addressData.setCity(jobj.get("city").getAsString());
            }
            addressData.setCityId(jobj.get("cityId").getAsString());

            if (jobj.has("country")) {
                addressData.setCountry(jobj.get("country").getAsString());
            }
            addressData.setCountryId(jobj.get("countryId").getAsString());

            if (jobj.has("state")) {
                addressData.setState(jobj.get("state").getAsString());
            }
            addressData.setStateId(jobj.get("stateId").getAsString());
        }
        // These five keys are read in both layouts, so each address object must carry them.
        addressData.setHouse_num(jobj.get("house_num").getAsString());
        addressData.setId(jobj.get("id").getAsString());
        addressData.setLat(jobj.get("lat").getAsString());
        addressData.setLng(jobj.get("lng").getAsString());
        addressData.setStreet(jobj.get("street").getAsString());

        return addressData;
    }

    public ArrayList<AddressData> parse(JsonElement data){
        ArrayList<AddressData> list = new ArrayList<>();
        if(data.isJsonArray())
        {
            JsonArray array = (JsonArray) data;
            for (int i = 0; i < array.size(); i++)
            {
                JsonObject obj = array.get(i).getAsJsonObject();
                list.add(parseData(obj));
            }
        }
        else{
            // Anything that is not an array is cast straight to JsonObject, so a primitive or JSON
            // null here throws ClassCastException; an empty array yields an empty list.
            list.add(parseData((JsonObject) data));

        }
        return list;
    }

}
