/*
 * Turns a menu JSON payload into AllSection objects, reading the same one-object-or-array shape at
 * every level. parse sends each section to parseData, which reads the section and its optional
 * dishs through parseDishes and wraps the dishes in a single sub-section. parseDishes fills
 * defaults for missing optional keys and reads dishOptions through parseOptionElement and
 * parseOption, which reads each sub-option with parseSubOption. A required key missing at any
 * level makes get return null and the next call throw, aborting the whole parse.
 */
package com.alrino.blinklibrary.parsers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alrino.blinklibrary.models.order.AllSection;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.models.order.DishOptions;
import com.alrino.blinklibrary.models.order.DishSubOptions;
import com.alrino.blinklibrary.models.order.Dishes;

import java.util.ArrayList;
import java.util.Collections;

public class DishParser
{
    /**
     * Without a dishs key the section's sub-section list is never set here, so the section keeps
     * whatever AllSection holds by default rather than an empty sub-section.
     */
    private AllSection parseData(JsonObject jsonObject)
    {
        AllSection section = new AllSection();
        section.setId(jsonObject.get("id").getAsString());
        section.setName(jsonObject.get("name").getAsString());

        ArrayList<Dishes> dishes = new ArrayList<>();
        if(jsonObject.has("dishs")) {
            if (jsonObject.get("dishs").isJsonArray()) {
                JsonArray dishesArray = jsonObject.get("dishs").getAsJsonArray();
                for (int i = 0; i < dishesArray.size(); i++) {
                    JsonObject obj = dishesArray.get(i).getAsJsonObject();
                    dishes.add(parseDishes(obj));
                }
            } else {
                dishes.add(parseDishes(jsonObject.get("dishs").getAsJsonObject()));
            }
            // The dishes go into one complete sub-section, as the screens hold a section's dishes.
            AllSubSection subSection = new AllSubSection();
            subSection.setName(section.getName());
            subSection.setDish(dishes);
            subSection.setEnd(true);
            // Copying the fixed-size singletonList into an ArrayList lets callers later add or
            // remove sub-sections without an UnsupportedOperationException.
            section.setAll_sub_section(new ArrayList<>(Collections.singletonList(subSection)));
        }
        return section;
    }


    /**
     * Public so a single dish object can be parsed on its own; the first six keys are required,
     * while the rest are optional and some get defaults below.
     */
    public Dishes parseDishes(JsonObject element) {
        Dishes dishes = new Dishes();
        dishes.setBase_price(element.get("baseprice").getAsString());
        dishes.setDiscount_price(element.get("discountPrice").getAsString());
        dishes.setId(element.get("id").getAsString());
        dishes.setName(element.get("name").getAsString());
        dishes.setPrice(element.get("price").getAsString());
        dishes.setSpecial_delivery_type(element.get("special_delivery_type").getAsString());

        if(element.has("sectionId"))
            dishes.setSectionId(element.get("sectionId").getAsString());

        if(element.has("isdeal"))
            dishes.setIsdeal(element.get("isdeal").getAsString());

        if(element.has("is_promo_dish"))
            dishes.setIsPromoDish(element.get("is_promo_dish").getAsString());

        if (element.has("img_url")) {
            // has() already proves the key is present, so this check skips a JSON null value,
            // which would otherwise throw inside getAsString.
            if(!element.get("img_url").isJsonNull())
                dishes.setImg_url(element.get("img_url").getAsString());
        }
        // favouriteId gets the same JSON-null skip as img_url, leaving the field unset.
        if(element.has("favouriteId")) {
            if(!element.get("favouriteId").isJsonNull())
                dishes.setFavouriteId(element.get("favouriteId").getAsString());
        }
        if(element.has("apply_commission")) {
            dishes.setApply_commission(element.get("apply_commission").getAsString());
        }
        if(element.has("totalOrders"))
            dishes.setTotal_orders(element.get("totalOrders").getAsString());

        // taxPrice falls back to price, so a dish with price 10 and no taxPrice reports a taxPrice
        // of 10 rather than null.
        if(element.has("taxPrice"))
            dishes.setTaxPrice(element.get("taxPrice").getAsString());
        else
            dishes.setTaxPrice(element.get("price").getAsString());

        // desc defaults to an empty string, so it is never null after parsing.
        if(element.has("desc"))
            dishes.setDesc(element.get("desc").getAsString());
        else
            dishes.setDesc("");

        // Starts as an empty list, so a dish without dishOptions still gets a non-null, empty
        // option list.
        ArrayList<DishOptions> options = new ArrayList<>();
        if(element.has("dishOptions"))
            options = parseOptionElement(element.get("dishOptions"));

        dishes.setDish_options(options);


        return dishes;
    }


    /**
     * dishSubOptions is required: if it is absent, get returns null and the isJsonArray call
     * throws a NullPointerException; the seven keys above are required too.
     */
    public DishOptions parseOption(JsonObject jsonObject)
    {
        DishOptions dishOption = new DishOptions();
        dishOption.setId(jsonObject.get("id").getAsString());
        dishOption.setMultiselect(jsonObject.get("multiselect").getAsString());
        dishOption.setMax_multi_select_count(jsonObject.get("max_multi_select_count").getAsString());
        dishOption.setMin_multi_select_count(jsonObject.get("min_multi_select_count").getAsString());
        dishOption.setLinked_option(jsonObject.get("linked_option").getAsString());
        dishOption.setName(jsonObject.get("name").getAsString());
        dishOption.setRequired(jsonObject.get("required").getAsString());

        ArrayList<DishSubOptions> subOptions = new ArrayList<>();
        if(jsonObject.get("dishSubOptions").isJsonArray())
        {
            JsonArray subOptionArray = jsonObject.get("dishSubOptions").getAsJsonArray();
            for(int i=0; i<subOptionArray.size(); i++)
            {
                JsonObject obj = subOptionArray.get(i).getAsJsonObject();
                subOptions.add(parseSubOption(obj));
            }
        }
        else{
            subOptions.add(parseSubOption(jsonObject.get("dishSubOptions").getAsJsonObject()));
        }

        dishOption.setDish_sub_options(subOptions);
        return dishOption;
    }

    public ArrayList<DishOptions> parseOptionElement(JsonElement element) {
        ArrayList<DishOptions> list = new ArrayList<>();
        if(element.isJsonArray())
        {
            JsonArray optionArray = element.getAsJsonArray();
            for(int i=0; i<optionArray.size(); i++)
            {
                JsonObject obj = optionArray.get(i).getAsJsonObject();
                list.add(parseOption(obj));
            }
        }
        else{
            list.add(parseOption(element.getAsJsonObject()));
        }
        return list;
    }


    /**
     * taxPrice is taken before the discount is applied, so it keeps the original price: price 5,
     * discount_price 3 and no taxPrice give taxPrice 5 and price 3, while discount_price 0 leaves
     * price at 5.
     */
    private DishSubOptions parseSubOption(JsonObject object1) {
        DishSubOptions dishSubOptions = new DishSubOptions();
        dishSubOptions.setId(object1.get("id").getAsString());
        dishSubOptions.setName(object1.get("name").getAsString());
        dishSubOptions.setPrice(object1.get("price").getAsString());

        if(object1.has("taxPrice"))
            dishSubOptions.setTaxPrice(object1.get("taxPrice").getAsString());
        else
            dishSubOptions.setTaxPrice(object1.get("price").getAsString());

        dishSubOptions.setLinked_suboption(object1.get("linked_suboption").getAsString());
        dishSubOptions.setDiscount_price(object1.get("discount_price").getAsString());

        // discount_price must parse as a float; a non-numeric value throws NumberFormatException
        // and stops the whole parse.
        if (Float.parseFloat(dishSubOptions.getDiscount_price()) > 0)
            dishSubOptions.setPrice(dishSubOptions.getDiscount_price());

        return dishSubOptions;
    }

    /**
     * Entry point: an array gives one AllSection per element in order, and anything else is cast
     * to a single JsonObject.
     */
    public ArrayList<AllSection> parse(JsonElement data){
        ArrayList<AllSection> list = new ArrayList<>();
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
            list.add(parseData((JsonObject) data));

        }
        return list;
    }

}
