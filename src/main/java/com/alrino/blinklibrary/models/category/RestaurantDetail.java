/*
 * Holds one restaurant record and its branches as a tree of plain Serializable beans. Setters fill
 * the values and getters read them back, with no validation or conversion in between. The outer
 * class carries restaurant-wide strings plus lists of Cuisines and RestaurantBranches, and each
 * branch holds its own lists of timings, delivery radiuses, medias, promotions and geofence
 * entries. Almost every value is kept as a String, so parsing numbers, flags or times is left to
 * the code that reads them. Lists are stored by reference and stay null until their setter runs,
 * so readers must null-check before iterating.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets the whole record travel as one object, which holds only while every field type
 * is serializable as well. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding, removing or retyping a field can stop older serialized instances from being
 * read back.
 */
public class RestaurantDetail implements Serializable {
	
	
	/**
	 * All sixteen restaurant-level values here are Strings, including distance, tax and the
	 * *_accepting and *_status entries. Any numeric or yes/no reading of them means the caller
	 * parses the text, and a getter returns exactly what was set, or null if its setter never ran.
	 */
	private String id, name, status, loyalty_percentage, tags, promo_accepting, loyalty_status, wallet_accepting, avgPrice, currency_symbol, distance, tax, priority, thumbLogoUrl, logoUrl,urlKey;

	public String getAvgPrice() {
		return avgPrice;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding or removing elements through it
	 * changes this object; null until setCuisines is called.
	 */
	public ArrayList<Cuisines> getCuisines() {
		return cuisines;
	}

	public String getCurrency_symbol() {
		return currency_symbol;
	}

	/**
	 * Restaurant-level distance is a String, while RestaurantBranches.getDistance returns a
	 * nullable Double; nothing in this class keeps the two consistent.
	 */
	public String getDistance() {
		return distance;
	}

	public String getId() {
		return id;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getLoyalty_percentage() {
		return loyalty_percentage;
	}

	public String getLoyalty_status() {
		return loyalty_status;
	}

	public String getName() {
		return name;
	}

	public String getPriority() {
		return priority;
	}

	public String getPromo_accepting() {
		return promo_accepting;
	}

	/**
	 * Returns the live branch list, so edits through it change this record; null until
	 * setRestaurantBranches runs, and an empty list is stored as given.
	 */
	public ArrayList<RestaurantBranches> getRestaurantBranches() {
		return restaurantBranches;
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

	public String getUrlKey() {
		return urlKey;
	}

	public String getWallet_accepting() {
		return wallet_accepting;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	/**
	 * Keeps the caller's list reference without copying, so later changes the caller makes to that
	 * list appear here; passing null clears the value.
	 */
	public void setCuisines(ArrayList<Cuisines> cuisines) {
		this.cuisines = cuisines;
	}

	public void setCurrency_symbol(String currency_symbol) {
		this.currency_symbol = currency_symbol;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setLoyalty_percentage(String loyalty_percentage) {
		this.loyalty_percentage = loyalty_percentage;
	}

	public void setLoyalty_status(String loyalty_status) {
		this.loyalty_status = loyalty_status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setPromo_accepting(String promo_accepting) {
		this.promo_accepting = promo_accepting;
	}

	/**
	 * Same reference semantics as setCuisines: the list is shared with the caller, and a null
	 * argument leaves the restaurant with no branch list at all.
	 */
	public void setRestaurantBranches(ArrayList<RestaurantBranches> restaurantBranches) {
		this.restaurantBranches = restaurantBranches;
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

	public void setUrlKey(String urlKey) {
		this.urlKey = urlKey;
	}

	public void setWallet_accepting(String wallet_accepting) {
		this.wallet_accepting = wallet_accepting;
	}

	/**
	 * Declared after the accessors, which Java allows because field placement inside a class body
	 * has no effect on visibility or initialization order for these uninitialized fields.
	 */
	private ArrayList<RestaurantBranches> restaurantBranches;

	private ArrayList<Cuisines> cuisines;


	/**
	 * Static, so it can be created and deserialized without an enclosing RestaurantDetail
	 * instance. It overrides no toString, so printing it gives Object's default class-and-hash
	 * text rather than the name.
	 */
	public static class Cuisines implements Serializable {
		private String name;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}

	}



	/**
	 * One branch of the restaurant: address and coordinates, ordering and delivery settings, and
	 * nested lists describing hours, delivery radiuses, media, promotions and geofence entries.
	 * Static and Serializable like its siblings, so a branch can be passed on its own.
	 */
	public static class RestaurantBranches implements Serializable {

		/**
		 * Coordinates and flags such as isdelivery and isTemporaryClosed are Strings, so lat and
		 * lng must be parsed before any distance math, and flag checks are text comparisons.
		 */
		private String id, area, houseNum, lng, lat, tempCloseReason, payType, isdelivery, delivery_type;
		private String deliveryCharges, stage_type, taxPercentage, urlKey, minorder, street, sameDayPreOrder;
		/**
		 * These flag-like and hour-count values are also plain Strings; nothing here checks that
		 * min_preorder_hrs is below max_preorder_hrs.
		 */
		private String disclaimer, isPreOrderOnly, isTemporaryClosed, isAsapOnly, is_dinein, order_prep_time_in_min, max_preorder_hrs, overallRating;
		private String min_preorder_hrs;
		/**
		 * The explicit false matches the primitive default. Unlike the String flags around it,
		 * this is a real boolean, and it can never be null.
		 */
		private boolean isGeoFenceFetch = false;
		/**
		 * Boxed Double so it can stay null until a distance is set; unboxing it into a double
		 * while null throws NullPointerException.
		 */
		private Double  distance;
		/**
		 * Like every list field in this class, this stays null until its setter runs, and getters
		 * hand out the stored reference.
		 */
		private ArrayList<RestaurantBranchTimings> restaurantBranchTimings;



		private ArrayList<RestaurantBranchGeofence> restaurantBranchGeofence;

		private ArrayList<Medias> medias;

		private ArrayList<Promotions> promotions;



		public String getArea() {
			return area;
		}

		public String getDeliveryCharges() {
			return deliveryCharges;
		}

		public String getDelivery_type() {
			return delivery_type;
		}

		public String getDisclaimer() {
			return disclaimer;
		}

		/**
		 * Returns the boxed value as stored, possibly null; callers comparing distances should
		 * check for null before unboxing.
		 */
		public Double getDistance() {
			return distance;
		}

		public String getHouseNum() {
			return houseNum;
		}

		public String getId() {
			return id;
		}

		public String getIsAsapOnly() {
			return isAsapOnly;
		}

		public String getIsPreOrderOnly() {
			return isPreOrderOnly;
		}

		public String getIsTemporaryClosed() {
			return isTemporaryClosed;
		}

		public String getIs_dinein() {
			return is_dinein;
		}

		public String getIsdelivery() {
			return isdelivery;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}

		public String getMax_preorder_hrs() {
			return max_preorder_hrs;
		}

		public ArrayList<Medias> getMedias() {
			return medias;
		}

		public String getMin_preorder_hrs() {
			return min_preorder_hrs;
		}

		public String getMinorder() {
			return minorder;
		}

		public String getOrder_prep_time_in_min() {
			return order_prep_time_in_min;
		}

		public String getOverallRating() {
			return overallRating;
		}

		public String getPayType() {
			return payType;
		}

		public ArrayList<Promotions> getPromotions() {
			return promotions;
		}

		public ArrayList<RestaurantBranchDeliveryRadiuses> getRestaurantBranchDeliveryRadiuses() {
			return restaurantBranchDeliveryRadiuses;
		}

		public ArrayList<RestaurantBranchGeofence> getRestaurantBranchGeofence() {
			return restaurantBranchGeofence;
		}

		public ArrayList<RestaurantBranchTimings> getRestaurantBranchTimings() {
			return restaurantBranchTimings;
		}

		public String getSameDayPreOrder() {
			return sameDayPreOrder;
		}

		public String getStage_type() {
			return stage_type;
		}

		public String getStreet() {
			return street;
		}

		public String getTaxPercentage() {
			return taxPercentage;
		}

		public String getTempCloseReason() {
			return tempCloseReason;
		}

		public String getUrlKey() {
			return urlKey;
		}

		/**
		 * The getter uses the isX form allowed for primitive booleans, so the bean property seen
		 * through this pair is geoFenceFetch.
		 */
		public boolean isGeoFenceFetch() {
			return isGeoFenceFetch;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public void setDeliveryCharges(String deliveryCharges) {
			this.deliveryCharges = deliveryCharges;
		}

		public void setDelivery_type(String delivery_type) {
			this.delivery_type = delivery_type;
		}

		public void setDisclaimer(String disclaimer) {
			this.disclaimer = disclaimer;
		}

		public void setDistance(Double distance) {
			this.distance = distance;
		}

		/**
		 * The parameter shadows the field, which is why the assignment needs the this qualifier to
		 * reach the instance field.
		 */
		public void setGeoFenceFetch(boolean isGeoFenceFetch) {
			this.isGeoFenceFetch = isGeoFenceFetch;
		}

		public void setHouseNum(String houseNum) {
			this.houseNum = houseNum;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setIsAsapOnly(String isAsapOnly) {
			this.isAsapOnly = isAsapOnly;
		}

		public void setIsPreOrderOnly(String isPreOrderOnly) {
			this.isPreOrderOnly = isPreOrderOnly;
		}

		public void setIsTemporaryClosed(String isTemporaryClosed) {
			this.isTemporaryClosed = isTemporaryClosed;
		}

		public void setIs_dinein(String is_dinein) {
			this.is_dinein = is_dinein;
		}

		public void setIsdelivery(String isdelivery) {
			this.isdelivery = isdelivery;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public void setMax_preorder_hrs(String max_preorder_hrs) {
			this.max_preorder_hrs = max_preorder_hrs;
		}

		public void setMedias(ArrayList<Medias> medias) {
			this.medias = medias;
		}

		public void setMin_preorder_hrs(String min_preorder_hrs) {
			this.min_preorder_hrs = min_preorder_hrs;
		}

		public void setMinorder(String minorder) {
			this.minorder = minorder;
		}

		public void setOrder_prep_time_in_min(String order_prep_time_in_min) {
			this.order_prep_time_in_min = order_prep_time_in_min;
		}

		public void setOverallRating(String overallRating) {
			this.overallRating = overallRating;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public void setPromotions(ArrayList<Promotions> promotions) {
			this.promotions = promotions;
		}

		public void setRestaurantBranchDeliveryRadiuses(ArrayList<RestaurantBranchDeliveryRadiuses> restaurantBranchDeliveryRadiuses) {
			this.restaurantBranchDeliveryRadiuses = restaurantBranchDeliveryRadiuses;
		}

		public void setRestaurantBranchGeofence(ArrayList<RestaurantBranchGeofence> restaurantBranchGeofence) {
			this.restaurantBranchGeofence = restaurantBranchGeofence;
		}

		public void setRestaurantBranchTimings(ArrayList<RestaurantBranchTimings> restaurantBranchTimings) {
			this.restaurantBranchTimings = restaurantBranchTimings;
		}

		public void setSameDayPreOrder(String sameDayPreOrder) {
			this.sameDayPreOrder = sameDayPreOrder;
		}

		public void setStage_type(String stage_type) {
			this.stage_type = stage_type;
		}

		public void setStreet(String street) {
			this.street = street;
		}

		public void setTaxPercentage(String taxPercentage) {
			this.taxPercentage = taxPercentage;
		}

		public void setTempCloseReason(String tempCloseReason) {
			this.tempCloseReason = tempCloseReason;
		}

		public void setUrlKey(String urlKey) {
			this.urlKey = urlKey;
		}

		/**
		 * Declared late but behaves like the other list fields: null until
		 * setRestaurantBranchDeliveryRadiuses stores the caller's list.
		 */
		private ArrayList<RestaurantBranchDeliveryRadiuses> restaurantBranchDeliveryRadiuses;


		/**
		 * Builds one line from most branch fields, but leaves out delivery_type, is_dinein,
		 * order_prep_time_in_min, distance and isGeoFenceFetch. Each nested list is printed
		 * through ArrayList's toString, which calls each element's own toString, and a null list
		 * prints as null.
		 */
		@Override
		public String toString() {
			return "ClassPojo [deliveryCharges = " + deliveryCharges + ", isPreOrderOnly = " + isPreOrderOnly + ", isTemporaryClosed = " + isTemporaryClosed + ", restaurantBranchGeofence = " + restaurantBranchGeofence + ", payType = " + payType + ", sameDayPreOrder = " + sameDayPreOrder + ", restaurantBranchDeliveryRadiuses = " + restaurantBranchDeliveryRadiuses + ", street = " + street + ", id = " + id + ", lat = " + lat + ", disclaimer = " + disclaimer + ", area = " + area + ", overallRating = " + overallRating + ", lng = " + lng + ", stage_type = " + stage_type + ", taxPercentage = " + taxPercentage + ", minorder = " + minorder + ", isdelivery = " + isdelivery + ", urlKey = " + urlKey + ", restaurantBranchTimings = " + restaurantBranchTimings + ", tempCloseReason = " + tempCloseReason + ", medias = " + medias + ", promotions = " + promotions + ", isAsapOnly = " + isAsapOnly + ", max_preorder_hrs = " + max_preorder_hrs + ", houseNum = " + houseNum + ", min_preorder_hrs = " + min_preorder_hrs + "]";
		}
	}



	/**
	 * One delivery tier for a branch, holding charges, minimum order, radius and maximum delivery
	 * time as Strings. There is no ordering or overlap check between tiers in the list.
	 */
	public static class RestaurantBranchDeliveryRadiuses  implements Serializable{
		/**
		 * All four values are text, so comparing radii or summing charges requires parsing; an
		 * unset value reads back as null.
		 */
		private String delivery_charges, min_order, radius, max_delivery_time;

		public String getDelivery_charges() {
			return delivery_charges;
		}

		public String getMax_delivery_time() {
			return max_delivery_time;
		}

		public String getMin_order() {
			return min_order;
		}

		public String getRadius() {
			return radius;
		}

		public void setDelivery_charges(String delivery_charges) {
			this.delivery_charges = delivery_charges;
		}

		public void setMax_delivery_time(String max_delivery_time) {
			this.max_delivery_time = max_delivery_time;
		}

		public void setMin_order(String min_order) {
			this.min_order = min_order;
		}

		public void setRadius(String radius) {
			this.radius = radius;
		}

		/**
		 * Prints all four fields under the generic ClassPojo label, which is also used by the
		 * other classes here, so the text alone does not tell which class produced it.
		 */
		@Override
		public String toString() {
			return "ClassPojo [delivery_charges = " + delivery_charges + ", min_order = " + min_order + ", radius = " + radius + ", max_delivery_time = " + max_delivery_time + "]";
		}
	}


	/**
	 * A media entry for a branch, with a type string, a full image URL and a thumbnail URL; none
	 * of these values are checked or resolved here.
	 */
	public static class Medias  implements Serializable{

		/**
		 * Three independent Strings; setting imageurl does not fill thumburl, so either can be
		 * null while the other is set.
		 */
		private String media_type, imageurl, thumburl;

		public String getImageurl() {
			return imageurl;
		}

		public String getMedia_type() {
			return media_type;
		}

		public String getThumburl() {
			return thumburl;
		}
		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

		public void setMedia_type(String media_type) {
			this.media_type = media_type;
		}

		public void setThumburl(String thumburl) {
			this.thumburl = thumburl;
		}

		/**
		 * Includes every field of the entry; within a branch's toString this text appears once per
		 * element of the medias list.
		 */
		@Override
		public String toString() {
			return "ClassPojo [media_type = " + media_type + ", imageurl = " + imageurl + ", thumburl = " + thumburl + "]";
		}
	}


	/**
	 * Opening hours for a branch, with a main and a dinner opening/closing pair plus a days string
	 * and the owning rest_brId.
	 */
	public static class RestaurantBranchTimings  implements Serializable{
		/**
		 * Hours and days are unparsed Strings, so nothing here enforces a format or that closing
		 * comes after opening; a pair left unset reads as null.
		 */
		private String rest_brId, closing_hour, dinner_closing_hour, opening_hour, dinner_opening_hour, days, id;

		public String getClosing_hour() {
			return closing_hour;
		}

		public String getDays() {
			return days;
		}

		public String getDinner_closing_hour() {
			return dinner_closing_hour;
		}

		public String getDinner_opening_hour() {
			return dinner_opening_hour;
		}

		public String getId() {
			return id;
		}

		public String getOpening_hour() {
			return opening_hour;
		}

		public String getRest_brId() {
			return rest_brId;
		}

		public void setClosing_hour(String closing_hour) {
			this.closing_hour = closing_hour;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public void setDinner_closing_hour(String dinner_closing_hour) {
			this.dinner_closing_hour = dinner_closing_hour;
		}

		public void setDinner_opening_hour(String dinner_opening_hour) {
			this.dinner_opening_hour = dinner_opening_hour;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setOpening_hour(String opening_hour) {
			this.opening_hour = opening_hour;
		}

		public void setRest_brId(String rest_brId) {
			this.rest_brId = rest_brId;
		}

		/**
		 * Lists all seven fields, including rest_brId, so a printed branch shows which branch each
		 * timing row points to.
		 */
		@Override
		public String toString() {
			return "ClassPojo [rest_brId = " + rest_brId + ", closing_hour = " + closing_hour + ", dinner_closing_hour = " + dinner_closing_hour + ", opening_hour = " + opening_hour + ", dinner_opening_hour = " + dinner_opening_hour + ", days = " + days + ", id = " + id + "]";
		}
	}



	/**
	 * A promotion attached to a branch, holding identifiers, shares, discount percentage, time
	 * window, status and display text. Every value is a String.
	 */
	public static class Promotions  implements Serializable{
		/**
		 * The declaration continues onto the next line, giving twenty-two String fields. Dates,
		 * times, percent_off and the *_share values need parsing before arithmetic, and
		 * excluded_branchIds and sectionIds are kept as single strings rather than lists.
		 */
		private String rest_brId, restId, deactivate_sections, excluded_branchId_extra, title, creationDate, priority, platformNames, restaurant_share, excluded_branchIds, imgUrl, sectionIds, promo_type, em_share,
			modifiedDate, startTime, percent_off, id ,endTime,status, desc, tp_share;

		public String getCreationDate() {
			return creationDate;
		}

		public String getDeactivate_sections() {
			return deactivate_sections;
		}

		public String getDesc() {
			return desc;
		}

		public String getEm_share() {
			return em_share;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getExcluded_branchId_extra() {
			return excluded_branchId_extra;
		}

		public String getExcluded_branchIds() {
			return excluded_branchIds;
		}

		public String getId() {
			return id;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getModifiedDate() {
			return modifiedDate;
		}

		public String getPercent_off() {
			return percent_off;
		}

		public String getPlatformNames() {
			return platformNames;
		}

		public String getPriority() {
			return priority;
		}

		public String getPromo_type() {
			return promo_type;
		}

		public String getRestId() {
			return restId;
		}

		public String getRest_brId() {
			return rest_brId;
		}

		public String getRestaurant_share() {
			return restaurant_share;
		}

		public String getSectionIds() {
			return sectionIds;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getStatus() {
			return status;
		}

		public String getTitle() {
			return title;
		}

		public String getTp_share() {
			return tp_share;
		}

		public void setCreationDate(String creationDate) {
			this.creationDate = creationDate;
		}

		public void setDeactivate_sections(String deactivate_sections) {
			this.deactivate_sections = deactivate_sections;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public void setEm_share(String em_share) {
			this.em_share = em_share;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public void setExcluded_branchId_extra(String excluded_branchId_extra) {
			this.excluded_branchId_extra = excluded_branchId_extra;
		}

		public void setExcluded_branchIds(String excluded_branchIds) {
			this.excluded_branchIds = excluded_branchIds;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setModifiedDate(String modifiedDate) {
			this.modifiedDate = modifiedDate;
		}

		public void setPercent_off(String percent_off) {
			this.percent_off = percent_off;
		}

		public void setPlatformNames(String platformNames) {
			this.platformNames = platformNames;
		}

		public void setPriority(String priority) {
			this.priority = priority;
		}

		public void setPromo_type(String promo_type) {
			this.promo_type = promo_type;
		}

		public void setRestId(String restId) {
			this.restId = restId;
		}

		public void setRest_brId(String rest_brId) {
			this.rest_brId = rest_brId;
		}

		public void setRestaurant_share(String restaurant_share) {
			this.restaurant_share = restaurant_share;
		}

		public void setSectionIds(String sectionIds) {
			this.sectionIds = sectionIds;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTp_share(String tp_share) {
			this.tp_share = tp_share;
		}

		/**
		 * Unlike the branch toString, this one prints all twenty-two fields, in declaration order,
		 * under the shared ClassPojo label.
		 */
		@Override
		public String toString() {
			return "ClassPojo [rest_brId = " + rest_brId + ", restId = " + restId + ", deactivate_sections = " + deactivate_sections + ", excluded_branchId_extra = " + excluded_branchId_extra + ", title = " + title + ", creationDate = " + creationDate + ", priority = " + priority + ", platformNames = " + platformNames + ", restaurant_share = " + restaurant_share + ", excluded_branchIds = " + excluded_branchIds + ", imgUrl = " + imgUrl + ", sectionIds = " + sectionIds + ", promo_type = " + promo_type + ", em_share = " + em_share + ", modifiedDate = " + modifiedDate + ", startTime = " + startTime + ", percent_off = " + percent_off + ", id = " + id + ", endTime = " + endTime + ", status = " + status + ", desc = " + desc + ", tp_share = " + tp_share + "]";
		}
	}


}
