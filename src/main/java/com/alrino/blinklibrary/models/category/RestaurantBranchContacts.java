/*
 * Holds one contact entry of a restaurant branch: the contact string, the contact person, a type,
 * its own id and rest_brId linking it to a branch. All are strings, filled and read through plain
 * accessors.
 */
package com.alrino.blinklibrary.models.category;

import java.io.Serializable;

public class RestaurantBranchContacts implements Serializable {

	private String contact;

	private String id;

	private String contact_person;

	private String rest_brId;

	private String type;

	public String getContact() {
		return contact;
	}

	public String getContact_person() {
		return contact_person;
	}

	public String getId() {
		return id;
	}

	public String getRest_brId() {
		return rest_brId;
	}

	public String getType() {
		return type;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContact_person(String contact_person) {
		this.contact_person = contact_person;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRest_brId(String rest_brId) {
		this.rest_brId = rest_brId;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString()
	{
		// Only contact is printed, so id, type, person and the branch link do not show in logs.
		return "ClassPojo [contact = "+contact+"]";
	}
}
