/*
 * Builds CheckInData from a check-in JSON payload given as one object or an array; parse walks the
 * array, or wraps the single object, and parseData copies fixed keys into each record.
 */
package com.alrino.blinklibrary.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrino.blinklibrary.models.check_ins.CheckInData;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class CheckInParser{

    /**
     * Every key read here is required: a missing one makes get return null and the following
     * getAsString throw, so one bad entry aborts the whole parse call.
     */
    private CheckInData parseData(JsonObject jsonObject){

        CheckInData checkInData = new CheckInData();

        checkInData.setCheckinTime(jsonObject.get("checkinTime").getAsString());
        checkInData.setId(jsonObject.get("id").getAsString());
        checkInData.setRestaurantarea(jsonObject.get("restaurantarea").getAsString());
        checkInData.setRestaurantCountry(jsonObject.get("restaurantCountry").getAsString());
        checkInData.setRestauranthouseNum(jsonObject.get("restauranthouseNum").getAsString());
        // restaurantLogoUrl is read twice, once stored as is and once passed through
        // Utility.getThumbLogoUrl to fill the thumbnail field, so both values come from the same
        // source string.
        checkInData.setRestaurantLogoUrl(jsonObject.get("restaurantLogoUrl").getAsString());
        checkInData.setThumbLogoUrl(Utility.getThumbLogoUrl(jsonObject.get("restaurantLogoUrl").getAsString()));
        checkInData.setRestaurantName(jsonObject.get("restaurantName").getAsString());
        checkInData.setRestaurantState(jsonObject.get("restaurantState").getAsString());
        checkInData.setRestaurantstreet(jsonObject.get("restaurantstreet").getAsString());
        // The key is spelled restaurnatCity here, and the payload must use exactly that spelling.
        checkInData.setRestaurnatCity(jsonObject.get("restaurnatCity").getAsString());
        checkInData.setRestBrId(jsonObject.get("restBrId").getAsString());

        return checkInData;
    }

    public ArrayList<CheckInData> parse(JsonElement element) {
        ArrayList<CheckInData> list = new ArrayList<>();
        if(element.isJsonArray())
        {
            JsonArray array = (JsonArray) element;
            for(int i=0; i<array.size(); i++)
            {
                JsonObject obj = array.get(i).getAsJsonObject();
                list.add(parseData(obj));
            }
        }
        else{
            // A non-array element is cast to JsonObject; an empty array gives an empty list, not
            // an error.
            list.add(parseData((JsonObject) element));

        }
        return list;
    }

}
