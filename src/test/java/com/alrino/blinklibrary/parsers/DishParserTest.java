/*
 * Checks that DishParser reads a section's "dishs" field both as a JSON array and as a single
 * object, and puts the dishes under the section's first sub-section. The input is single-quoted
 * JSON, which JsonParser.parseString reads leniently.
 */
package com.alrino.blinklibrary.parsers;

import static org.junit.Assert.assertEquals;

import com.alrino.blinklibrary.models.order.AllSection;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.ArrayList;

public class DishParserTest {

    /**
     * Builds one dish with fixed price fields where only id and name vary, and the name is spliced
     * in unescaped, so it must not contain quotes.
     */
    private static String dish(String id, String name) {
        return "{'id':'" + id + "','name':'" + name + "','baseprice':'500','discountPrice':'0','price':'500','special_delivery_type':'0'}";
    }

    @Test
    public void aSectionKeepsItsDishesGivenAsAnArrayOrAsOneObject() {
        ArrayList<AllSection> sections = new DishParser().parse(JsonParser.parseString("["
                + "{'id':'1','name':'Burgers','dishs':[" + dish("11", "Classic Beef Burger") + "," + dish("12", "Double Smash Burger") + "]},"
                + "{'id':'2','name':'Sides','dishs':" + dish("21", "Masala Fries") + "}]"));

        // The array form keeps both dishes, and in their listed order.
        assertEquals(2, sections.get(0).getAll_sub_section().get(0).getDish().size());
        assertEquals("Double Smash Burger", sections.get(0).getAll_sub_section().get(0).getDish().get(1).getName());
        // A single dish object becomes a one-element list.
        assertEquals("Masala Fries", sections.get(1).getAll_sub_section().get(0).getDish().get(0).getName());
    }
}
