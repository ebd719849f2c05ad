/*
 * Derives a code from a shared key and the 30-second window that holds the given time, so two
 * sides with the same key and clock get the same eight digits within a window.
 */
package com.pelrimex.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * One-time codes. The code becomes the customer's key, which later PIN scrambles use.
 */
public class OneTimeCode {

	/**
	 * Eight digits from HMAC-SHA256 of key over the 30-second step of date, cut down the way HOTP
	 * does (RFC 4226).
	 */
	public String getOTP(String key, Date date) {
		try {
			long step = date.getTime() / 30000L;
			byte[] counter = new byte[8];
			// Writes step into eight big-endian bytes, as the HOTP counter; for example, 60000 ms
			// gives step 2, so the last byte is 02.
			for (int i = 7; i >= 0; i--) {
				counter[i] = (byte) step;
				step >>= 8;
			}
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			byte[] hash = mac.doFinal(counter);
			// The low four bits of the last byte pick an offset of 0 to 15, so offset+3 stays
			// inside the 32-byte hash. Masking the top bit keeps code non-negative.
			int offset = hash[hash.length - 1] & 0x0f;
			int code = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
					| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
			return String.format(Locale.US, "%08d", code % 100000000);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
