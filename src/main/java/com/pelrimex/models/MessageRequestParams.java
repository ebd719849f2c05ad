/*
 * Gson holder: the constructor copies its seven String arguments into the fields of the same
 * names. Since all seven are Strings, swapped arguments still compile.
 */
package com.pelrimex.models;

/**
 * Message sent to another user through Push/send. Field names are the JSON keys.
 */
public class MessageRequestParams {

	String msg, appid, d_id, dest_no, country_id, sender_name, phone_no;

	public MessageRequestParams(String msg, String appid, String d_id, String dest_no,
			String country_id, String sender_name, String phone_no) {
		this.msg = msg;
		this.appid = appid;
		this.d_id = d_id;
		this.dest_no = dest_no;
		this.country_id = country_id;
		this.sender_name = sender_name;
		this.phone_no = phone_no;
	}
}
