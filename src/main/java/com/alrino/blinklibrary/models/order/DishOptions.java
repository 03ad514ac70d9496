/*
 * Describes one option group attached to a dish. It holds its own id and dishId, a name and
 * description, and selection settings: required, multiselect, minimum and maximum counts,
 * multiMax, linked_option and priority. It also holds a list of DishSubOptions. Every setting is a
 * String, so nothing here enforces a count or checks the list size against it. It is Serializable,
 * which succeeds only if each DishSubOptions in the list serializes too.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class DishOptions implements Serializable {

    private String desc;

    private String dishId;

    private ArrayList<DishSubOptions> dish_sub_options;

    private String id;

    private String linked_option;

    /**
     * The min and max counts are separate text fields; no method parses either or checks that the
     * minimum is at most the maximum.
     */
    private String max_multi_select_count;

    private String min_multi_select_count;

    /**
     * multiMax sits alongside max_multi_select_count with its own accessors; neither setter
     * updates the other.
     */
    private String multiMax;

    private String multiselect;

    private String name;

    private String priority;

    private String required;

    public String getDesc() {
        return desc;
    }

    public String getDishId() {
        return dishId;
    }

    public ArrayList<DishSubOptions> getDish_sub_options() {
        return dish_sub_options;
    }

    public String getId() {
        return id;
    }

    public String getLinked_option() {
        return linked_option;
    }

    public String getMax_multi_select_count() {
        return max_multi_select_count;
    }

    public String getMin_multi_select_count() {
        return min_multi_select_count;
    }

    public String getMultiMax() {
        return multiMax;
    }

    public String getMultiselect() {
        return multiselect;
    }

    public String getName() {
        return name;
    }

    public String getPriority() {
        return priority;
    }

    public String getRequired() {
        return required;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDishId(String dishId) {
        this.dishId = dishId;
    }

    public void setDish_sub_options(ArrayList<DishSubOptions> dish_sub_options) {
        this.dish_sub_options = dish_sub_options;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinked_option(String linked_option) {
        this.linked_option = linked_option;
    }

    public void setMax_multi_select_count(String max_multi_select_count) {
        this.max_multi_select_count = max_multi_select_count;
    }

    public void setMin_multi_select_count(String min_multi_select_count) {
        this.min_multi_select_count = min_multi_select_count;
    }

    public void setMultiMax(String multiMax) {
        this.multiMax = multiMax;
    }

    public void setMultiselect(String multiselect) {
        this.multiselect = multiselect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRequired(String required) {
        this.required = required;
    }


    /**
     * Prints only id, name, multiselect, required and the sub-option list, labelled
     * dishSubOptions. The list prints through ArrayList's toString, which calls each element's
     * toString, and shows null if unset.
     */
    @Override
    public String toString() {
        return "ClassPojo [id = " + id + ", name = " + name + ", multiselect = " + multiselect + ", required = " + required + ", dishSubOptions = " + dish_sub_options + "]";
    }
}
