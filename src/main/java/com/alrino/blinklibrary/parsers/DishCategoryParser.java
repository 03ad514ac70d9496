/*
 * Converts a dish-category JSON payload, one object or an array, into DishCategoryData entries,
 * one per object, in array order.
 */
package com.alrino.blinklibrary.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrino.blinklibrary.models.order.DishCategoryData;

import java.util.ArrayList;

public class DishCategoryParser
{
    /**
     * All eleven keys are mandatory; the day flags and availability times are copied as strings
     * with no check of their format, leaving any interpretation to the code that reads
     * DishCategoryData.
     */
    private DishCategoryData parseData(JsonObject jsonObject)
    {
        DishCategoryData category = new DishCategoryData();
        category.setAvailableFrom(jsonObject.get("available_from").getAsString());
        category.setAvailableTill(jsonObject.get("available_till").getAsString());
        category.setFri(jsonObject.get("fri").getAsString());
        category.setId(jsonObject.get("id").getAsString());
        category.setMon(jsonObject.get("mon").getAsString());
        category.setName(jsonObject.get("name").getAsString());
        category.setSat(jsonObject.get("sat").getAsString());
        category.setSun(jsonObject.get("sun").getAsString());
        category.setThurs(jsonObject.get("thurs").getAsString());
        category.setTues(jsonObject.get("tues").getAsString());
        category.setWed(jsonObject.get("wed").getAsString());
        return category;
    }

    /**
     * Returns a fresh list each call; a single object becomes a one-item list and an empty array
     * an empty one, while a primitive or JSON null fails the cast to JsonObject.
     */
    public ArrayList<DishCategoryData> parse(JsonElement element) {
        ArrayList<DishCategoryData> list = new ArrayList<>();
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
            list.add(parseData((JsonObject) element));

        }
        return list;
    }
}
