/*
 * Models a delivery zone tied to a restaurant branch: charges, minimum order, maximum delivery
 * time, area and city ids, a centre lat/lng and the fence outline, all held as strings. The
 * outline is kept raw in geoFence and is turned into a list of map coordinates only on demand.
 * getGeoFence does this by passing the string to Utility.getGoeFenceList, while getGeoFenceString
 * returns the stored text unchanged. Setters store values as given.
 */
package com.alrino.blinklibrary.models.category;

import com.google.android.gms.maps.model.LatLng;
import com.alrino.blinklibrary.utilities.Utility;

import java.io.Serializable;
import java.util.ArrayList;

public class RestaurantBranchGeofence implements Serializable {

	private String delivery_charges;

	private String geofence_id;

	/**
	 * Raw outline text; setGeoFence stores it as is, and every getGeoFence call parses it again,
	 * so a caller that loops should keep the returned list.
	 */
	private String geoFence;

	private String cityId;

	private String area_name;

	private String min_order;

	private String rest_brId;

	private String max_delivery_time;

	private String id;

	private String action_by;

	private String createdAt;

	/**
	 * lat and lng are separate strings; building a LatLng from them requires parsing both to
	 * double.
	 */
	private String lat;

	private String action_time;

	private String lng;

	private String type;

	/**
	 * Kept beside rest_brId; the two are set independently and nothing here keeps them consistent.
	 */
	private String rest_brIds;

	public String getAction_by() {
		return action_by;
	}

	public String getAction_time() {
		return action_time;
	}

	public String getArea_name() {
		return area_name;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public String getDelivery_charges() {
		return delivery_charges;
	}

	public ArrayList<LatLng> getGeoFence() {
		// Produces a list from the stored string on each call; changing the returned list does not
		// write back to geoFence, which stays an immutable String.
		return Utility.getGoeFenceList(geoFence);
	}

	public String getGeoFenceString() {
		return geoFence;
	}

	public String getGeofence_id() {
		return geofence_id;
	}

	public String getId() {
		return id;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getMax_delivery_time() {
		return max_delivery_time;
	}

	public String getMin_order() {
		return min_order;
	}

	public String getRest_brId() {
		return rest_brId;
	}

	public String getRest_brIds() {
		return rest_brIds;
	}

	public String getType() {
		return type;
	}

	public void setAction_by(String action_by) {
		this.action_by = action_by;
	}

	public void setAction_time(String action_time) {
		this.action_time = action_time;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setDelivery_charges(String delivery_charges) {
		this.delivery_charges = delivery_charges;
	}

	public void setGeoFence(String geoFence) {
		this.geoFence = geoFence;
	}

	public void setGeofence_id(String geofence_id) {
		this.geofence_id = geofence_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setMax_delivery_time(String max_delivery_time) {
		this.max_delivery_time = max_delivery_time;
	}

	public void setMin_order(String min_order) {
		this.min_order = min_order;
	}

	public void setRest_brId(String rest_brId) {
		this.rest_brId = rest_brId;
	}

	public void setRest_brIds(String rest_brIds) {
		this.rest_brIds = rest_brIds;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Leaves out cityId, lat, lng, type, the action fields and rest_brIds, and prints the raw
		// fence string rather than parsed points.
		return "ClassPojo [delivery_charges = " + delivery_charges + ", id = " + id + ", geofence_id = " + geofence_id + ", geoFence = " + geoFence + ", min_order = " + min_order + ", area_name = " + area_name + ", rest_brId = " + rest_brId + ", max_delivery_time = " + max_delivery_time + "]";
	}
}
