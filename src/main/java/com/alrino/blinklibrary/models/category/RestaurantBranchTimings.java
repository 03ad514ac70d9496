/*
 * Holds a branch's opening schedule: days, regular and dinner opening and closing hours, a branch
 * id and the delivery types the schedule applies to, all stored as strings. getDelivery_type is
 * the one accessor that transforms its field, splitting the stored comma list when it is read.
 */
package com.alrino.blinklibrary.models.category;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class RestaurantBranchTimings implements Serializable {
	private String closing_hour;

	private String id;

	private String opening_hour;

	private String days;

	private String dinner_opening_hour;
	private String dinner_closing_hour;
	private String rest_brId;
	private String delivery_type;

	public String getClosing_hour() {
		return closing_hour;
	}

	public String getDays() {
		return days;
	}

	public List<String> getDelivery_type() {
		// TextUtils.isEmpty treats null and the empty string alike, so a missing value falls back
		// to the fixed default list of three codes.
		if(TextUtils.isEmpty(delivery_type))
		{
			return Arrays.asList("0", "2", "4");
		}
		// Splits on bare commas with no trimming, so "0, 2" yields "0" and " 2". The fixed-size
		// list from Arrays.asList rejects add and remove.
		return Arrays.asList(delivery_type.split(","));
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

	public void setDelivery_type(String delivery_type) {
		this.delivery_type = delivery_type;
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

	@Override
	public String toString()
	{
		return "ClassPojo [dinnerClosingHour = "+dinner_closing_hour+", openingHour = "+opening_hour+", days = "+days+", closingHour = "+closing_hour+", dinnerOpeningHour = "+dinner_opening_hour+"]";
	}
}
