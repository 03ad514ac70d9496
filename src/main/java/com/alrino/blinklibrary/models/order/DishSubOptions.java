/*
 * Serializable value object for one sub-option. It holds a name and description; price, discount
 * price and tax price strings; ids linking it to an option and to another sub-option; a selected
 * quantity; and a set of tp_ codes. Every field except quantity is a raw string, and no method
 * parses or validates any value.
 */
package com.alrino.blinklibrary.models.order;

import android.text.TextUtils;

import com.alrino.blinklibrary.api.StringBuilderKt;
import com.alrino.blinklibrary.api.SoapXmlEncoder;

import java.io.Serializable;

public class DishSubOptions implements Serializable {
    private String desc;

    private String price;

    private String discount_price;

    private String linked_suboption;

    private String dish_optId;

    private String id;

    private String name;
    /**
     * Plain int starting at 0, so a fresh object reports a quantity of zero; setQuantity takes any
     * int, negative ones included, without a check.
     */
    private int quantity = 0;

    private String taxPrice;


    /**
     * The five tp_ code fields are stored and returned unchanged and play no part in getTaxPrice
     * or toString.
     */
    private String tp_product_code;
    private String tp_category_code;
    private String tp_combo_group_code;
    private String tp_topping_code;
    private String tp_deal_rule_code;

    public String getDesc() {
        return desc;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getDish_optId() {
        return dish_optId;
    }

    public String getId() {
        return id;
    }

    public String getLinked_suboption() {
        return linked_suboption;
    }

    public String getName() {
        return name;
    }


    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getTaxPrice() {
        // Falls back to price when taxPrice is null or the empty string, so taxPrice "" with price
        // "150" returns "150". A blank such as " " is not empty and is returned as it is.
        return TextUtils.isEmpty(taxPrice) ? price : taxPrice;
    }

    public String getTp_category_code() {
        return tp_category_code;
    }

    public String getTp_combo_group_code() {
        return tp_combo_group_code;
    }

    public String getTp_deal_rule_code() {
        return tp_deal_rule_code;
    }

    public String getTp_product_code() {
        return tp_product_code;
    }

    public String getTp_topping_code() {
        return tp_topping_code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDish_optId(String dish_optId) {
        this.dish_optId = dish_optId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinked_suboption(String linked_suboption) {
        this.linked_suboption = linked_suboption;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setTp_category_code(String tp_category_code) {
        this.tp_category_code = tp_category_code;
    }

    public void setTp_combo_group_code(String tp_combo_group_code) {
        this.tp_combo_group_code = tp_combo_group_code;
    }

    public void setTp_deal_rule_code(String tp_deal_rule_code) {
        this.tp_deal_rule_code = tp_deal_rule_code;
    }

    public void setTp_product_code(String tp_product_code) {
        this.tp_product_code = tp_product_code;
    }

    public void setTp_topping_code(String tp_topping_code) {
        this.tp_topping_code = tp_topping_code;
    }

    @Override
    public String toString() {
        // Shows only id, price and name, so quantity, the discount and tax prices and the tp_
        // codes never appear in this text; name and the closing bracket are passed to
        // SoapXmlEncoder.concat.
        return SoapXmlEncoder.concat(StringBuilderKt.createBuilder("ClassPojo [id = ").append(id).append(", price = ").append(price).append(", name = "), name, "]");
    }
}
