/*
 * Models one dish as a flat set of string fields covering pricing, stock, order counts, delivery,
 * timing, images, options and tp_ codes. It also has four static nested holders, for branch stock,
 * branch status, a pivot of link ids and image records. Values go in and out through one-line
 * getters and setters, and the only derived value is getTaxPrice, which falls back to price.
 * Numbers and flags are all kept as raw strings, and nothing here parses, range-checks or defaults
 * them, so callers must cope with null or non-numeric text. The class and all four nested holders
 * declare Serializable.
 */
package com.alrino.blinklibrary.models.order;

import android.text.TextUtils;

import com.alrino.blinklibrary.api.StringBuilderKt;
import com.alrino.blinklibrary.api.SoapXmlEncoder;

import java.io.Serializable;
import java.util.ArrayList;

public class Dishes implements Serializable {

    // region properties
    private String is_promo_dish;
    /**
     * Keeps the list reference passed to setDish_options, and the getter hands back that same
     * list, so changes a caller makes to the returned list are seen by this object.
     */
    private ArrayList<DishOptions> dish_options;
    private String search_tags;
    private String people_fed;
    private String is_added_to_fbcat;
    private String linked_promotion;
    private String desc;
    /**
     * A single stock record, held apart from total_stock and max_stock_allowed; nothing here keeps
     * these values in step.
     */
    private DishBranchStock dish_branch_stock;
    private String restbrId;
    private String apply_commission;
    private String lastUpdateAt;
    private String discount_price;
    private String status;
    /**
     * isdeal, is_promo_dish and tp_treat_as_combo are flags held as strings; this class never
     * interprets them, so how true and false are spelled is left to the caller.
     */
    private String isdeal;
    private String total_stock;
    private String lastUpdateBy;
    private String name;
    /**
     * total_orders, total_stock, allowed_qty and max_stock_allowed are counts kept as text; none
     * is checked against another here, so an order quantity is not held to allowed_qty by this
     * class.
     */
    private String total_orders;
    private String brand_name;
    private String restaurant_share;
    /**
     * Timestamps such as created_at and lastUpdateAt are plain strings; no date parsing or time
     * zone handling happens here.
     */
    private String created_at;
    private String sectionId;
    private String max_stock_allowed;
    /**
     * Links the dish to a subsection, branch and feature through the ids in Pivot; it stays null
     * unless setPivot is called.
     */
    private Pivot pivot;
    private String allowed_qty;
    private String restId;
    private String img_url;
    /**
     * Carries its own price, discount_price and base_price, separate from the same-named fields of
     * Dishes; they are never copied into or compared with them.
     */
    private DishBranchStatus dish_branch_status;
    private String delivery_type;
    private String tax_amount;
    private String id;
    /**
     * base_price, price, discount_price, item_cost and taxPrice are distinct strings with no
     * computed link between them; only getTaxPrice reads two of them.
     */
    private String base_price;
    private String preparation_time_mins;
    private String item_cost;
    private String em_share;
    private String price;
    /**
     * Kept as text, so sorting by plain string order puts "10" before "9"; callers must parse it
     * to sort numerically.
     */
    private String priority;
    private String special_delivery_type;
    private String tp_category_code;
    private String tp_deal_code;
    private String calories;
    private String tp_product_code;
    private String tp_share;
    private String tp_treat_as_combo;
    private String tp_uom;
    private String favouriteId;
    /**
     * Often left empty; getTaxPrice substitutes price whenever this is null or the empty string.
     */
    private String taxPrice;
    /**
     * Like dish_options, the list itself is stored and returned, not copied.
     */
    private ArrayList<DishImages> dish_images;
    // endregion

    // region getter , setter
    public String getAllowed_qty() {
        return allowed_qty;
    }

    public String getApply_commission() {
        return apply_commission;
    }

    public String getBase_price() {
        return base_price;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getCalories() {
        return calories;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDelivery_type() {
        return delivery_type;
    }

    public String getDesc() {
        return desc;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public DishBranchStatus getDish_branch_status() {
        return dish_branch_status;
    }


    public DishBranchStock getDish_branch_stock() {
        return dish_branch_stock;
    }

    /**
     * Returns the stored list itself, or null if setDish_images was never called.
     */
    public ArrayList<DishImages> getDish_images() {
        return dish_images;
    }

    public ArrayList<DishOptions> getDish_options() {
        return dish_options;
    }

    public String getEm_share() {
        return em_share;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public String getId() {
        return id;
    }

    /**
     * The dish's top-level image address; dish_images holds separate image records, and no method
     * chooses between them.
     */
    public String getImg_url() {
        return img_url;
    }

    /**
     * getIsPromoDish and getIs_promo_dish both read is_promo_dish, and setIsPromoDish and
     * setIs_promo_dish both write it, so either naming style sees the same value.
     */
    public String getIsPromoDish() {
        return is_promo_dish;
    }

    public String getIs_added_to_fbcat() {
        return is_added_to_fbcat;
    }

    public String getIs_promo_dish() {
        return is_promo_dish;
    }

    public String getIsdeal() {
        return isdeal;
    }

    public String getItem_cost() {
        return item_cost;
    }

    public String getLastUpdateAt() {
        return lastUpdateAt;
    }

    public String getLastUpdateBy() {
        return lastUpdateBy;
    }

    public String getLinked_promotion() {
        return linked_promotion;
    }

    public String getMax_stock_allowed() {
        return max_stock_allowed;
    }

    public String getName() {
        return name;
    }

    public String getPeople_fed() {
        return people_fed;
    }

    public Pivot getPivot() {
        return pivot;
    }

    public String getPreparation_time_mins() {
        return preparation_time_mins;
    }

    public String getPrice() {
        return price;
    }

    public String getPriority() {
        return priority;
    }

    public String getRestId() {
        return restId;
    }

    public String getRestaurant_share() {
        return restaurant_share;
    }

    public String getRestbrId() {
        return restbrId;
    }

    public String getSearch_tags() {
        return search_tags;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSpecial_delivery_type() {
        return special_delivery_type;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxPrice() {
        // Returns taxPrice when it has at least one character, otherwise price. With taxPrice null
        // and price "499" the result is "499"; with taxPrice "520" it is "520"; when both are null
        // it is null.
        return TextUtils.isEmpty(taxPrice) ? price : taxPrice;
    }

    public String getTax_amount() {
        return tax_amount;
    }

    public String getTotal_orders() {
        return total_orders;
    }

    public String getTotal_stock() {
        return total_stock;
    }

    public String getTp_category_code() {
        return tp_category_code;
    }

    public String getTp_deal_code() {
        return tp_deal_code;
    }

    public String getTp_product_code() {
        return tp_product_code;
    }

    public String getTp_share() {
        return tp_share;
    }

    public String getTp_treat_as_combo() {
        return tp_treat_as_combo;
    }

    public String getTp_uom() {
        return tp_uom;
    }

    public void setAllowed_qty(String allowed_qty) {
        this.allowed_qty = allowed_qty;
    }

    public void setApply_commission(String apply_commission) {
        this.apply_commission = apply_commission;
    }

    public void setBase_price(String base_price) {
        this.base_price = base_price;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    /**
     * Replaces the whole status object; passing null clears it, and no other field of Dishes
     * changes with it.
     */
    public void setDish_branch_status(DishBranchStatus dish_branch_status) {
        this.dish_branch_status = dish_branch_status;
    }

    public void setDish_branch_stock(DishBranchStock dish_branch_stock) {
        this.dish_branch_stock = dish_branch_stock;
    }

    public void setDish_images(ArrayList<DishImages> dish_images) {
        this.dish_images = dish_images;
    }

    public void setDish_options(ArrayList<DishOptions> dish_options) {
        this.dish_options = dish_options;
    }

    public void setEm_share(String em_share) {
        this.em_share = em_share;
    }

    public void setFavouriteId(String favouriteId) {
        this.favouriteId = favouriteId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Writes the same field as setIs_promo_dish, so whichever of the two setters runs last decides
     * the value.
     */
    public void setIsPromoDish(String is_promo_dish) {
        this.is_promo_dish = is_promo_dish;
    }

    public void setIs_added_to_fbcat(String is_added_to_fbcat) {
        this.is_added_to_fbcat = is_added_to_fbcat;
    }

    public void setIs_promo_dish(String is_promo_dish) {
        this.is_promo_dish = is_promo_dish;
    }

    public void setIsdeal(String isdeal) {
        this.isdeal = isdeal;
    }

    public void setItem_cost(String item_cost) {
        this.item_cost = item_cost;
    }

    public void setLastUpdateAt(String lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public void setLastUpdateBy(String lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }

    public void setLinked_promotion(String linked_promotion) {
        this.linked_promotion = linked_promotion;
    }

    public void setMax_stock_allowed(String max_stock_allowed) {
        this.max_stock_allowed = max_stock_allowed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeople_fed(String people_fed) {
        this.people_fed = people_fed;
    }

    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }

    public void setPreparation_time_mins(String preparation_time_mins) {
        this.preparation_time_mins = preparation_time_mins;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setRestId(String restId) {
        this.restId = restId;
    }

    public void setRestaurant_share(String restaurant_share) {
        this.restaurant_share = restaurant_share;
    }

    public void setRestbrId(String restbrId) {
        this.restbrId = restbrId;
    }

    public void setSearch_tags(String search_tags) {
        this.search_tags = search_tags;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setSpecial_delivery_type(String special_delivery_type) {
        this.special_delivery_type = special_delivery_type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxPrice(String taxPrice) {
        this.taxPrice = taxPrice;
    }

    public void setTax_amount(String tax_amount) {
        this.tax_amount = tax_amount;
    }

    public void setTotal_orders(String total_orders) {
        this.total_orders = total_orders;
    }

    public void setTotal_stock(String total_stock) {
        this.total_stock = total_stock;
    }

    public void setTp_category_code(String tp_category_code) {
        this.tp_category_code = tp_category_code;
    }

    public void setTp_deal_code(String tp_deal_code) {
        this.tp_deal_code = tp_deal_code;
    }

    public void setTp_product_code(String tp_product_code) {
        this.tp_product_code = tp_product_code;
    }

    public void setTp_share(String tp_share) {
        this.tp_share = tp_share;
    }

    public void setTp_treat_as_combo(String tp_treat_as_combo) {
        this.tp_treat_as_combo = tp_treat_as_combo;
    }

    public void setTp_uom(String tp_uom) {
        this.tp_uom = tp_uom;
    }

    // endregion

    @Override
    public String toString() {
        // Covers only id, price, isdeal, base_price, name, total_orders, dish_options and
        // discount_price. The labels baseprice, totalOrders, dishOptions and discountPrice differ
        // from the field names, and discount_price and the closing bracket are passed to
        // SoapXmlEncoder.concat.
        return SoapXmlEncoder.concat(StringBuilderKt.createBuilder("ClassPojo [id = ").append(id)
                        .append(", price = ").append(price).append(", isdeal = ").append(isdeal)
                        .append(", baseprice = ").append(base_price).append(", name = ").append(name)
                        .append(", totalOrders = ").append(total_orders)
                        .append(", dishOptions = ").append(dish_options)
                        .append(", discountPrice = ")
                , discount_price, "]");
    }

    /**
     * Static nested, so it can be created without a Dishes instance; it holds a stock string with
     * its own id and a rest_brId. It has no toString override, so printing it gives Object's
     * default class-name-and-hash text.
     */
    public static class DishBranchStock implements Serializable {


        private String rest_brId;

        /**
         * A string like the rest, so any stock comparison needs a parse by the caller, which must
         * handle null and non-numeric values.
         */
        private String stock;

        private String id;

        public String getId() {
            return id;
        }

        public String getRest_brId() {
            return rest_brId;
        }

        public String getStock() {
            return stock;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setRest_brId(String rest_brId) {
            this.rest_brId = rest_brId;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }

    /**
     * Static nested holder pairing a dishId with a restbrId and carrying its own status, permanent
     * and whitelabel flags, price strings and update stamps.
     */
    public static class DishBranchStatus implements Serializable {

        private String is_whitelabel;
        private String restbrId;
        private String price;
        private String discount_price;
        private String dishId;
        private String base_price;
        private String id;
        private String lastUpdateAt;
        private String is_permanent;
        private String status;
        private String lastUpdateBy;


        public String getBase_price() {
            return base_price;
        }

        public String getDiscount_price() {
            return discount_price;
        }

        public String getDishId() {
            return dishId;
        }

        public String getId() {
            return id;
        }

        public String getIs_permanent() {
            return is_permanent;
        }

        public String getIs_whitelabel() {
            return is_whitelabel;
        }

        public String getLastUpdateAt() {
            return lastUpdateAt;
        }

        public String getLastUpdateBy() {
            return lastUpdateBy;
        }

        public String getPrice() {
            return price;
        }

        public String getRestbrId() {
            return restbrId;
        }

        public String getStatus() {
            return status;
        }

        public void setBase_price(String base_price) {
            this.base_price = base_price;
        }

        public void setDiscount_price(String discount_price) {
            this.discount_price = discount_price;
        }

        public void setDishId(String dishId) {
            this.dishId = dishId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_permanent(String is_permanent) {
            this.is_permanent = is_permanent;
        }

        public void setIs_whitelabel(String is_whitelabel) {
            this.is_whitelabel = is_whitelabel;
        }

        public void setLastUpdateAt(String lastUpdateAt) {
            this.lastUpdateAt = lastUpdateAt;
        }

        public void setLastUpdateBy(String lastUpdateBy) {
            this.lastUpdateBy = lastUpdateBy;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setRestbrId(String restbrId) {
            this.restbrId = restbrId;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order; lastUpdateBy and the closing bracket go to
            // SoapXmlEncoder.concat instead of being appended.
            return SoapXmlEncoder.concat(StringBuilderKt.createBuilder("ClassPojo [is_whitelabel = ")
                            .append(is_whitelabel).append(", restbrId = ")
                            .append(restbrId).append(", price = ")
                            .append(price).append(", discount_price = ")
                            .append(discount_price).append(", dishId = ")
                            .append(dishId).append(", base_price = ")
                            .append(base_price).append(", id = ").append(id)
                            .append(", lastUpdateAt = ").append(lastUpdateAt)
                            .append(", is_permanent = ").append(is_permanent).append(", status = ")
                            .append(status).append(", lastUpdateBy = ")
                    , lastUpdateBy, "]");
        }
    }


    /**
     * Static nested holder of four link ids, each kept as a string and set independently.
     */
    public static class Pivot implements Serializable {

        private String dishId;
        private String subsectionId;
        private String rest_brId;
        private String feature_id;

        public String getDishId() {
            return dishId;
        }

        public String getFeature_id() {
            return feature_id;
        }

        public String getRest_brId() {
            return rest_brId;
        }

        public String getSubsectionId() {
            return subsectionId;
        }

        public void setDishId(String dishId) {
            this.dishId = dishId;
        }

        public void setFeature_id(String feature_id) {
            this.feature_id = feature_id;
        }

        public void setRest_brId(String rest_brId) {
            this.rest_brId = rest_brId;
        }

        public void setSubsectionId(String subsectionId) {
            this.subsectionId = subsectionId;
        }

        @Override
        public String toString() {
            // Prints only dishId and subsectionId, so two pivots that differ only in rest_brId or
            // feature_id print the same text.
            return SoapXmlEncoder.concat(StringBuilderKt.createBuilder("ClassPojo [dishId = ").append(dishId).append(", subsectionId = "), subsectionId, "]");
        }
    }

    /**
     * Static nested image entry with its own img_url, dishId, id and created_at, stored apart from
     * the top-level img_url of Dishes.
     */
    public static class DishImages implements Serializable {

        private String img_url;

        private String dishId;

        private String id;

        private String created_at;

        public String getCreated_at() {
            return created_at;
        }

        public String getDishId() {
            return dishId;
        }

        public String getId() {
            return id;
        }

        /**
         * Returned exactly as stored, with no URL check.
         */
        public String getImg_url() {
            return img_url;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDishId(String dishId) {
            this.dishId = dishId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        @Override
        public String toString() {
            // Includes all four fields; id and the closing bracket are handed to
            // SoapXmlEncoder.concat.
            return SoapXmlEncoder.concat(StringBuilderKt.createBuilder("ClassPojo [img_url = ")
                            .append(img_url).append(", dishId = ").append(dishId)
                            .append(", created_at = ").append(created_at).append(", id = ")
                    , id, "]");
        }
    }
}
