/*
 * Gson writes these package-private fields directly, so renaming a field changes its JSON key. The
 * empty constructor leaves all of them null, and by default Gson omits null fields.
 */
package com.pelrimex.models;

/**
 * Push registration request, sent as JSON to Push/reg. Field names are the JSON keys.
 */
public class GcmReqParams {

	String appid, phone_no, reg_id, d_id, name;

	public GcmReqParams() {
	}

	public GcmReqParams(String appid, String phone_no, String reg_id, String d_id, String name) {
		this.appid = appid;
		this.phone_no = phone_no;
		this.reg_id = reg_id;
		this.d_id = d_id;
		this.name = name;
	}
}
