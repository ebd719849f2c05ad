/*
 * Wraps one Gson instance. The prepare methods serialize a request model to JSON, each field name
 * becoming a key. The process methods parse a reply into its model and store it on the shared
 * application object. Because that object is fetched from the application context, every instance
 * writes to the same fields.
 */
package com.app.helper;

import android.content.Context;

import com.google.gson.Gson;
import com.pelrimex.PelriMexApp;
import com.pelrimex.models.GcmReqParams;
import com.pelrimex.models.GcmRespParams;
import com.pelrimex.models.MenuRequestParams;
import com.pelrimex.models.MessageRequestParams;
import com.pelrimex.models.MessageResponseParams;
import com.pelrimex.models.UserDetailsRequestParams;
import com.pelrimex.models.UserDetailsResponseParams;

/**
 * Turns the request models into the JSON the servers take, and their JSON replies into the app's
 * response models. A reply that does not parse leaves the app's model as it was.
 */
public class XMLRequestResponse {

	private final Gson gson = new Gson();
	private final PelriMexApp app;

	public XMLRequestResponse(Context context) {
		// Keeps the application object rather than the given context, so holding an instance does
		// not hold on to the screen that made it.
		app = (PelriMexApp) context.getApplicationContext();
	}

	public String prepareGeneralServerRequest(MenuRequestParams params) {
		return gson.toJson(params);
	}

	public String prepareGCMServerRequest(GcmReqParams params) {
		return gson.toJson(params);
	}

	public String prepareUserDataRequest(UserDetailsRequestParams params) {
		return gson.toJson(params);
	}

	public String prepareSendMessageRequest(MessageRequestParams params) {
		return gson.toJson(params);
	}

	public void processGCMServerResponse(String json) {
		GcmRespParams params = parse(json, GcmRespParams.class);
		if (params != null) {
			app.gcm_resp_params = params;
		}
	}

	public void processUserDataResponse(String json) {
		UserDetailsResponseParams params = parse(json, UserDetailsResponseParams.class);
		if (params != null) {
			app.userdetailsresponse_params = params;
		}
	}

	public void processSendMessageResponse(String json) {
		MessageResponseParams params = parse(json, MessageResponseParams.class);
		if (params != null) {
			app.messageresponse_params = params;
		}
	}

	/**
	 * Trims surrounding whitespace before parsing and turns Gson's runtime parse errors into null.
	 * Keys missing from the JSON leave their fields null; for example, {} gives a GcmRespParams
	 * whose getResponseCode() is null.
	 */
	private <T> T parse(String json, Class<T> type) {
		try {
			return json == null ? null : gson.fromJson(json.trim(), type);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
