/*
 * Gson writes the four fields under their own names; every argument is a String, so swapped
 * arguments compile silently.
 */
package com.pelrimex.models;

/**
 * Look-up of a user by phone number through Push/getUserDetails. Field names are the JSON keys.
 */
public class UserDetailsRequestParams {

	String appid, d_id, phone_no, country_id;

	public UserDetailsRequestParams(String appid, String d_id, String phone_no, String country_id) {
		this.appid = appid;
		this.d_id = d_id;
		this.phone_no = phone_no;
		this.country_id = country_id;
	}
}
