package com.etz.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for an outside security library that no registry serves: a small working
 * replacement of the two calls the app makes.
 */
public class AccessEncoder {

	/**
	 * The device's ESA code: eight digits from HMAC-SHA256 of the PIN over the phone number.
	 */
	public String getESACode(String phone, String pin) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(pin.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			byte[] hash = mac.doFinal(phone.getBytes(StandardCharsets.UTF_8));
			long code = ((hash[0] & 0x7fL) << 24) | ((hash[1] & 0xffL) << 16) | ((hash[2] & 0xffL) << 8) | (hash[3] & 0xffL);
			return String.format(Locale.US, "%08d", code % 100000000L);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The device time as yyyyMMddHHmmss, one payload field with no spaces.
	 */
	public String getSystemDate() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}
}
