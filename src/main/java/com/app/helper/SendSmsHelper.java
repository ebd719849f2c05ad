/*
 * Lets the SMS manager split the text into parts it accepts and sends them as one multipart
 * message, with no sent or delivery callbacks.
 */
package com.app.helper;

import android.content.Context;
import android.telephony.SmsManager;

/**
 * Sends a request as a text message, the SMS channel of TransmissionMode.
 */
public class SendSmsHelper {

	private Context context;

	public SendSmsHelper(Context context) {
		this.context = context;
	}

	public void sendSMS(String number, String message) {
		SmsManager sms = context.getSystemService(SmsManager.class);
		sms.sendMultipartTextMessage(number, null, sms.divideMessage(message), null, null);
	}
}
