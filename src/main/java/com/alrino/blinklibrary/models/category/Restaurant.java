/*
 * Groups the settings of one restaurant: identity, locale and currency, tax and pricing values,
 * policy links, loyalty and wallet values, messaging keys and the list of its branches. Every
 * scalar is a String, including counts, percentages, amounts and switch-like values, so readers
 * must parse and interpret them. Every accessor stores or returns one field with no checks, so
 * unset fields read as null. The only nested data is restaurant_branches, an ArrayList of
 * RestaurantBranches that is passed in and out by reference.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable with no explicit serialVersionUID, so the JVM computes one from the
 * class shape; adding, removing or renaming a field or method makes streams written with the old
 * shape fail to deserialize. Serializing an instance also serializes restaurant_branches and each
 * element in it.
 */
public class Restaurant implements Serializable {

	/**
	 * Held as text like every other field; ordering restaurants by it needs numeric parsing, since
	 * string order puts "10" before "9".
	 */
	private String priority;

	private String id;

	private String status;

	private String reg_num;

	/**
	 * timezone and timezone_name are separate strings, and nothing here keeps them consistent with
	 * each other.
	 */
	private String timezone;

	private String vat_num;

	private String country;

	private String description;

	private String name;

	private String tax;

	private String logo;

	private String tags;

	/**
	 * Fields named like switches, such as auto_accept, otp_enable and those ending in _enable, are
	 * Strings, so a caller compares the stored text rather than testing a boolean.
	 */
	private String auto_accept;

	private String updatedAt;

	private String assigned_acm;

	private String timezone_name;

	private String url_key;

	private String reporting_status;

	private String menu_inclusive_tax;

	/**
	 * Read and written through getIs_otp_enable and setIs_otp_enable, whose names differ from the
	 * field name.
	 */
	private String otp_enable;

	private String promo_accepting;

	/**
	 * Amounts like avg_price hold text; parse before any arithmetic, e.g. "12.5" to 12.5, and
	 * expect null when it was never set.
	 */
	private String avg_price;

	private String menu_type;

	private String thumbLogoUrl;

	private String url_menu;

	private String payment_gateway;

	private String global_branch_id;

	/**
	 * Despite the is prefix this is a String, not a boolean, and it is read through
	 * getIsLogoProvided.
	 */
	private String isLogoProvided;

	private String createdAt;

	private String brand_type;

	/**
	 * instant_delivery_label and global_delivery_label are two separate strings; nothing in this
	 * class picks one over the other.
	 */
	private String instant_delivery_label;

	/**
	 * @return the multiAddressFields
	 */
	public String getMulti_address_fields() {
		// This getter sits among the field declarations but behaves like the others, returning
		// multi_address_fields, which is declared further down.
		return multi_address_fields;
	}


	/**
	 * currency, currency_symbol and decimal_places are independent strings; a caller using
	 * decimal_places as a digit count must parse it first, e.g. "2" to 2.
	 */
	private String currency;

	private String currency_symbol;

	private String decimal_places;

	private String feedback_enable;

	private String global_delivery_label;

	private String is_whitelabel;

	private String onboard_date;

	private String is_stock_enable;


	/**
	 * is_return_enabled and returns_policy_link are set independently, so a link may be present
	 * while the switch value says otherwise, or the reverse.
	 */
	private String is_return_enabled;

	private String returns_policy_link;

	private String privacy_policy_link;

	private String show_variation_price_on_checkout;

	/**
	 * Dates are stored as raw strings in whatever format was supplied; nothing here parses or
	 * compares them, so start-before-end is not checked.
	 */
	private String free_period_end_date;

	private String free_period_start_date;

	private String fp_exclusive;

	/**
	 * A count kept as text; changing it means parsing, adjusting and storing the result back
	 * through setSms_count.
	 */
	private String sms_count;

	private String is_ep;

	private String deliverect_multiple_menu;

	/**
	 * Loyalty and em_wallet values are all strings; a percentage such as "5" must be parsed, and a
	 * cashback amount and a cashback percentage can both be set with no rule here choosing between
	 * them.
	 */
	private String loyalty_percentage;

	private String loyalty_status;

	private String most_selling_enable;

	private String fb_catalogue_enable;

	/**
	 * Backs getMulti_address_fields above and setMulti_address_fields below; it is kept as one
	 * string.
	 */
	private String multi_address_fields;

	private String em_wallet_cashback_percent;

	private String em_wallet_minorder_amount;

	private String em_wallet_cashback_amount;


	private String em_wallet_supported;

	/**
	 * Two key strings are stored and returned as given; serializing the object writes them out
	 * along with everything else.
	 */
	private String fcm_server_key;

	private String fcm_webapi_key;

	/**
	 * Null until setRestaurant_branches is called, so callers that iterate the getter's result
	 * must check for null.
	 */
	private ArrayList<RestaurantBranches> restaurant_branches;


	/**
	 * The getters below run in alphabetical order by name, not in field order, and each returns
	 * its field directly.
	 */
	public String getAssigned_acm() {
		return assigned_acm;
	}

	public String getAuto_accept() {
		return auto_accept;
	}

	public String getAvg_price() {
		return avg_price;
	}

	public String getBrand_type() {
		return brand_type;
	}

	public String getCountry() {
		return country;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrency_symbol() {
		return currency_symbol;
	}

	public String getDecimal_places() {
		return decimal_places;
	}

	public String getDeliverect_multiple_menu() {
		return deliverect_multiple_menu;
	}

	public String getDescription() {
		return description;
	}

	public String getEm_wallet_cashback_amount() {
		return em_wallet_cashback_amount;
	}

	public String getEm_wallet_cashback_percent() {
		return em_wallet_cashback_percent;
	}

	public String getEm_wallet_minorder_amount() {
		return em_wallet_minorder_amount;
	}

	public String getEm_wallet_supported() {
		return em_wallet_supported;
	}

	public String getFb_catalogue_enable() {
		return fb_catalogue_enable;
	}

	public String getFcm_server_key() {
		return fcm_server_key;
	}

	public String getFcm_webapi_key() {
		return fcm_webapi_key;
	}

	public String getFeedback_enable() {
		return feedback_enable;
	}

	public String getFp_exclusive() {
		return fp_exclusive;
	}

	public String getFree_period_end_date() {
		return free_period_end_date;
	}

	public String getFree_period_start_date() {
		return free_period_start_date;
	}

	public String getGlobal_branch_id() {
		return global_branch_id;
	}

	public String getGlobal_delivery_label() {
		return global_delivery_label;
	}

	public String getId() {
		return id;
	}

	public String getInstant_delivery_label() {
		return instant_delivery_label;
	}

	public String getIsLogoProvided() {
		return isLogoProvided;
	}

	public String getIs_ep() {
		return is_ep;
	}

	/**
	 * Named after is_otp_enable but returns the otp_enable field.
	 */
	public String getIs_otp_enable() {
		return otp_enable;
	}

	public String getIs_return_enabled() {
		return is_return_enabled;
	}

	public String getIs_stock_enable() {
		return is_stock_enable;
	}

	public String getIs_whitelabel() {
		return is_whitelabel;
	}

	public String getLogo() {
		return logo;
	}

	public String getLoyalty_percentage() {
		return loyalty_percentage;
	}

	public String getLoyalty_status() {
		return loyalty_status;
	}

	public String getMenu_inclusive_tax() {
		return menu_inclusive_tax;
	}

	public String getMenu_type() {
		return menu_type;
	}

	public String getMost_selling_enable() {
		return most_selling_enable;
	}

	public String getName() {
		return name;
	}

	public String getOnboard_date() {
		return onboard_date;
	}

	public String getPayment_gateway() {
		return payment_gateway;
	}

	public String getPriority() {
		return priority;
	}

	public String getPrivacy_policy_link() {
		return privacy_policy_link;
	}

	public String getPromo_accepting() {
		return promo_accepting;
	}

	public String getReg_num() {
		return reg_num;
	}

	public String getReporting_status() {
		return reporting_status;
	}

	/**
	 * Returns the stored list itself, so adding or removing branches through it changes this
	 * restaurant's state.
	 */
	public ArrayList<RestaurantBranches> getRestaurant_branches() {
		return restaurant_branches;
	}

	public String getReturns_policy_link() {
		return returns_policy_link;
	}

	public String getShow_variation_price_on_checkout() {
		return show_variation_price_on_checkout;
	}

	public String getSms_count() {
		return sms_count;
	}

	public String getStatus() {
		return status;
	}

	public String getTags() {
		return tags;
	}

	public String getTax() {
		return tax;
	}

	public String getThumbLogoUrl() {
		return thumbLogoUrl;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getTimezone_name() {
		return timezone_name;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public String getUrl_key() {
		return url_key;
	}

	public String getUrl_menu() {
		return url_menu;
	}

	public String getVat_num() {
		return vat_num;
	}

	/**
	 * The setters follow the same alphabetical order; each assigns its argument as given, null
	 * included, with no validation.
	 */
	public void setAssigned_acm(String assigned_acm) {
		this.assigned_acm = assigned_acm;
	}

	public void setAuto_accept(String auto_accept) {
		this.auto_accept = auto_accept;
	}

	public void setAvg_price(String avg_price) {
		this.avg_price = avg_price;
	}

	public void setBrand_type(String brand_type) {
		this.brand_type = brand_type;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrency_symbol(String currency_symbol) {
		this.currency_symbol = currency_symbol;
	}

	public void setDecimal_places(String decimal_places) {
		this.decimal_places = decimal_places;
	}

	public void setDeliverect_multiple_menu(String deliverect_multiple_menu) {
		this.deliverect_multiple_menu = deliverect_multiple_menu;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEm_wallet_cashback_amount(String em_wallet_cashback_amount) {
		this.em_wallet_cashback_amount = em_wallet_cashback_amount;
	}

	public void setEm_wallet_cashback_percent(String em_wallet_cashback_percent) {
		this.em_wallet_cashback_percent = em_wallet_cashback_percent;
	}

	public void setEm_wallet_minorder_amount(String em_wallet_minorder_amount) {
		this.em_wallet_minorder_amount = em_wallet_minorder_amount;
	}

	public void setEm_wallet_supported(String em_wallet_supported) {
		this.em_wallet_supported = em_wallet_supported;
	}

	public void setFb_catalogue_enable(String fb_catalogue_enable) {
		this.fb_catalogue_enable = fb_catalogue_enable;
	}

	public void setFcm_server_key(String fcm_server_key) {
		this.fcm_server_key = fcm_server_key;
	}

	public void setFcm_webapi_key(String fcm_webapi_key) {
		this.fcm_webapi_key = fcm_webapi_key;
	}

	public void setFeedback_enable(String feedback_enable) {
		this.feedback_enable = feedback_enable;
	}

	public void setFp_exclusive(String fp_exclusive) {
		this.fp_exclusive = fp_exclusive;
	}

	public void setFree_period_end_date(String free_period_end_date) {
		this.free_period_end_date = free_period_end_date;
	}

	public void setFree_period_start_date(String free_period_start_date) {
		this.free_period_start_date = free_period_start_date;
	}

	public void setGlobal_branch_id(String global_branch_id) {
		this.global_branch_id = global_branch_id;
	}

	public void setGlobal_delivery_label(String global_delivery_label) {
		this.global_delivery_label = global_delivery_label;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstant_delivery_label(String instant_delivery_label) {
		this.instant_delivery_label = instant_delivery_label;
	}

	public void setIsLogoProvided(String isLogoProvided) {
		this.isLogoProvided = isLogoProvided;
	}

	public void setIs_ep(String is_ep) {
		this.is_ep = is_ep;
	}

	/**
	 * Writes to otp_enable; there is no setter named setOtp_enable.
	 */
	public void setIs_otp_enable(String otp_enable) {
		this.otp_enable = otp_enable;
	}

	public void setIs_return_enabled(String is_return_enabled) {
		this.is_return_enabled = is_return_enabled;
	}

	public void setIs_stock_enable(String is_stock_enable) {
		this.is_stock_enable = is_stock_enable;
	}

	public void setIs_whitelabel(String is_whitelabel) {
		this.is_whitelabel = is_whitelabel;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLoyalty_percentage(String loyalty_percentage) {
		this.loyalty_percentage = loyalty_percentage;
	}

	public void setLoyalty_status(String loyalty_status) {
		this.loyalty_status = loyalty_status;
	}

	public void setMenu_inclusive_tax(String menu_inclusive_tax) {
		this.menu_inclusive_tax = menu_inclusive_tax;
	}

	public void setMenu_type(String menu_type) {
		this.menu_type = menu_type;
	}

	public void setMost_selling_enable(String most_selling_enable) {
		this.most_selling_enable = most_selling_enable;
	}

	/**
	 * Pairs with the getter declared near the top of the class.
	 */
	public void setMulti_address_fields(String multi_address_fields) {
		this.multi_address_fields = multi_address_fields;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOnboard_date(String onboard_date) {
		this.onboard_date = onboard_date;
	}

	public void setPayment_gateway(String payment_gateway) {
		this.payment_gateway = payment_gateway;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setPrivacy_policy_link(String privacy_policy_link) {
		this.privacy_policy_link = privacy_policy_link;
	}

	public void setPromo_accepting(String promo_accepting) {
		this.promo_accepting = promo_accepting;
	}

	public void setReg_num(String reg_num) {
		this.reg_num = reg_num;
	}

	public void setReporting_status(String reporting_status) {
		this.reporting_status = reporting_status;
	}

	/**
	 * Keeps the caller's list by reference, so later changes the caller makes to that list show
	 * through getRestaurant_branches.
	 */
	public void setRestaurant_branches(ArrayList<RestaurantBranches> restaurant_branches) {
		this.restaurant_branches = restaurant_branches;
	}

	public void setReturns_policy_link(String returns_policy_link) {
		this.returns_policy_link = returns_policy_link;
	}

	public void setShow_variation_price_on_checkout(String show_variation_price_on_checkout) {
		this.show_variation_price_on_checkout = show_variation_price_on_checkout;
	}

	public void setSms_count(String sms_count) {
		this.sms_count = sms_count;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public void setThumbLogoUrl(String thumbLogoUrl) {
		this.thumbLogoUrl = thumbLogoUrl;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setTimezone_name(String timezone_name) {
		this.timezone_name = timezone_name;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUrl_key(String url_key) {
		this.url_key = url_key;
	}

	public void setUrl_menu(String url_menu) {
		this.url_menu = url_menu;
	}

	/**
	 * The class defines no toString, equals or hashCode, so two instances with identical fields
	 * compare unequal and print as the class name plus a hash.
	 */
	public void setVat_num(String vat_num) {
		this.vat_num = vat_num;
	}



}
