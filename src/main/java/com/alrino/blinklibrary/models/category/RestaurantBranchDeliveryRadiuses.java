/*
 * Describes one delivery radius band: radius, minimum order, delivery charges, maximum delivery
 * time, an id and an excluded_geofence value. All are kept as strings, so any arithmetic or
 * comparison requires the caller to parse them first. Accessors do no checks, and unset fields
 * read as null.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class RestaurantBranchDeliveryRadiuses implements Serializable {

	private String deliveryCharges;

	private String excluded_geofence;

	private String id;

	private String maxDeliveryTime;

	private String minOrder;

	private String radius;

	public String getDeliveryCharges() {
		return deliveryCharges;
	}

	public String getExcluded_geofence() {
		return excluded_geofence;
	}

	public String getId() {
		return id;
	}

	public String getMaxDeliveryTime() {
		return maxDeliveryTime;
	}

	public String getMinOrder() {
		return minOrder;
	}

	public String getRadius() {
		return radius;
	}

	public void setDeliveryCharges(String deliveryCharges) {
		this.deliveryCharges = deliveryCharges;
	}

	public void setExcluded_geofence(String excluded_geofence) {
		this.excluded_geofence = excluded_geofence;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMaxDeliveryTime(String maxDeliveryTime) {
		this.maxDeliveryTime = maxDeliveryTime;
	}

	public void setMinOrder(String minOrder) {
		this.minOrder = minOrder;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	@Override
	public String toString()
	{
		// excluded_geofence is the one field not printed here; a null field appears as the text
		// null.
		return "ClassPojo [id = "+id+", maxDeliveryTime = "+maxDeliveryTime+", minOrder = "+minOrder+", deliveryCharges = "+deliveryCharges+", radius = "+radius+"]";
	}
}
