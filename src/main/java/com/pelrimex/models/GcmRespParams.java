/*
 * Filled by Gson; responseCode stays null when the reply lacks the key.
 */
package com.pelrimex.models;

/**
 * Reply of Push/reg. A responseCode of "0" means the registration was taken.
 */
public class GcmRespParams {

	String responseCode;

	public String getResponseCode() {
		return responseCode;
	}
}
