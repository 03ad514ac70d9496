/*
 * Describes one menu section: its names, image, availability times and per-day values, a Pivot
 * holding a menu id and a section id, and a list of AllSubSection entries. It implements
 * Serializable, so a whole section with its sub-section lists and its Pivot can be written through
 * Java serialization, provided every element in those lists serializes too. All fields are plain
 * strings or lists set and read through accessors, except that the sub-section getter merges two
 * list fields as described there.
 */
package com.alrino.blinklibrary.models.order;

import java.io.Serializable;
import java.util.ArrayList;

public class AllSection implements Serializable {
    
    /**
     * Two lists share one declaration: all_sub_section has a setter, while dish_sub_sections has
     * no accessor of its own and is only read inside getAll_sub_section.
     */
    private ArrayList<AllSubSection> all_sub_section, dish_sub_sections;
    
    /**
     * Availability bounds are kept as text; no comparison or parsing happens here.
     */
    private String available_from;
    
    private String available_till;
    
    private String delivery_type;
    
    private String desc;
    
    /**
     * Kept as text like available_from and available_till; this class never compares the two
     * windows.
     */
    private String discount_available_from;
    
    private String discount_available_till;
    
    /**
     * The seven day fields (mon, tues, wed, thurs, fri, sat, sun) are independent strings; nothing
     * here reads them together or relates them to available_from and available_till.
     */
    private String fri;
    
    private String id;
    
    private String img_url;
    
    private String is_app_only;
    
    private String is_charity;
    
    private String lastUpdateAt;
    
    private String lastUpdateBy;
    
    private String mon;
    
    private String name;
    
    private String name_arabic;
    
    private Pivot pivot;
    
    
    private String priority;
    
    private String restId;
    
    private String restbrId;
    
    private String sat;
    private String status;
    private String sun;
    private String thurs;
    private String tues;
    private String valid_source;
    private String wed;

    
    /**
     * Prefers dish_sub_sections whenever it is non-null, copying that reference into
     * all_sub_section before returning it, so the call changes state. Example: all_sub_section =
     * [A] and dish_sub_sections = [B, C] returns [B, C] and leaves both fields pointing at that
     * one list, dropping [A]. With dish_sub_sections null the stored all_sub_section is returned,
     * which may itself be null. A value passed to setAll_sub_section is therefore replaced on the
     * next call while dish_sub_sections is non-null.
     */
    public ArrayList<AllSubSection> getAll_sub_section() {
        if (dish_sub_sections != null)
            all_sub_section = dish_sub_sections;
        
        // The returned list is the stored instance, not a copy, so adding to it changes this
        // section's contents.
        return all_sub_section;
    }
    
    public String getAvailable_from() {
        return available_from;
    }
    
    public String getAvailable_till() {
        return available_till;
    }
    
    public String getDelivery_type() {
        return delivery_type;
    }
    
    public String getDesc() {
        return desc;
    }
    
    public String getDiscount_available_from() {
        return discount_available_from;
    }
    
    public String getDiscount_available_till() {
        return discount_available_till;
    }
    
    public String getFri() {
        return fri;
    }
    
    public String getId() {
        return id;
    }
    
    public String getImg_url() {
        return img_url;
    }
    
    public String getIs_app_only() {
        return is_app_only;
    }
    
    public String getIs_charity() {
        return is_charity;
    }
    
    public String getLastUpdateAt() {
        return lastUpdateAt;
    }
    
    public String getLastUpdateBy() {
        return lastUpdateBy;
    }
    
    public String getMon() {
        return mon;
    }
    
    public String getName() {
        return name;
    }
    
    public String getName_arabic() {
        return name_arabic;
    }
    
    public Pivot getPivot() {
        return pivot;
    }
    
    public String getPriority() {
        return priority;
    }
    
    public String getRestId() {
        return restId;
    }
    
    public String getRestbrId() {
        return restbrId;
    }
    
    public String getSat() {
        return sat;
    }
    
    public String getStatus() {
        return status;
    }
    
    public String getSun() {
        return sun;
    }
    
    public String getThurs() {
        return thurs;
    }
    
    public String getTues() {
        return tues;
    }
    
    public String getValid_source() {
        return valid_source;
    }
    
    public String getWed() {
        return wed;
    }
    
    public void setAll_sub_section(ArrayList<AllSubSection> all_sub_section) {
        this.all_sub_section = all_sub_section;
    }
    
    public void setAvailable_from(String available_from) {
        this.available_from = available_from;
    }
    
    public void setAvailable_till(String available_till) {
        this.available_till = available_till;
    }
    
    public void setDelivery_type(String delivery_type) {
        this.delivery_type = delivery_type;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setDiscount_available_from(String discount_available_from) {
        this.discount_available_from = discount_available_from;
    }
    
    public void setDiscount_available_till(String discount_available_till) {
        this.discount_available_till = discount_available_till;
    }
    
    public void setFri(String fri) {
        this.fri = fri;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    
    public void setIs_app_only(String is_app_only) {
        this.is_app_only = is_app_only;
    }
    
    public void setIs_charity(String is_charity) {
        this.is_charity = is_charity;
    }
    
    public void setLastUpdateAt(String lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }
    
    public void setLastUpdateBy(String lastUpdateBy) {
        this.lastUpdateBy = lastUpdateBy;
    }
    
    public void setMon(String mon) {
        this.mon = mon;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setName_arabic(String name_arabic) {
        this.name_arabic = name_arabic;
    }
    
    public void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }
    
    public void setPriority(String priority) {
        this.priority = priority;
    }
    
    public void setRestId(String restId) {
        this.restId = restId;
    }
    
    public void setRestbrId(String restbrId) {
        this.restbrId = restbrId;
    }
    
    public void setSat(String sat) {
        this.sat = sat;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setSun(String sun) {
        this.sun = sun;
    }
    
    public void setThurs(String thurs) {
        this.thurs = thurs;
    }
    
    public void setTues(String tues) {
        this.tues = tues;
    }
    
    public void setValid_source(String valid_source) {
        this.valid_source = valid_source;
    }
    
    public void setWed(String wed) {
        this.wed = wed;
    }
    
    /**
     * A non-static inner class, so each Pivot holds a hidden reference to its AllSection, and
     * serializing a Pivot on its own also writes that enclosing section. Its toString prints only
     * menuId and sectionId, with null showing as the word null.
     */
    public class Pivot implements Serializable {
        private String menuId;
        private String sectionId;


        public String getMenuId() {
            return menuId;
        }

        public String getSectionId() {
            return sectionId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setSectionId(String sectionId) {
            this.sectionId = sectionId;
        }

        @Override
        public String toString() {
            return "ClassPojo [menuId = " + menuId + ", sectionId = " + sectionId + "]";
        }
    }
}
