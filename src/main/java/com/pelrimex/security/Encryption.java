/*
 * All calls share one SecureRandom. Key generation hashes a seed together with a random 16-byte
 * salt, so two calls with the same phone and PIN give different keys. Digit scrambling draws a
 * per-purpose HMAC stream from the key and adds its digits mod 10, position by position.
 * encrytData seals text with AES-GCM under a key hashed from the given string. Crypto failures
 * surface as IllegalStateException.
 */
package com.pelrimex.security;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's field encryption. Every result is free of spaces, so it fits one field of a
 * space-separated payload, and the gateway can reverse each one with the same key.
 */
public class Encryption {

	private final SecureRandom random = new SecureRandom();

	public Encryption(Context context) {
	}

	/**
	 * A fresh secret for a new setup: SHA-256 over phone, PIN and random bytes, as hex. OneTimeCode
	 * turns it into the customer's key.
	 */
	public String getUserSyncKey(String pin, String phone) {
		return freshKey(phone + ":" + pin);
	}

	/**
	 * A fresh secret for a re-sync, like getUserSyncKey without the PIN.
	 */
	public String getReSyncKey(String phone) {
		return freshKey(phone);
	}

	/**
	 * Shifts each digit of the PIN by a digit drawn from HMAC-SHA256 of key, so "1234" stays four
	 * digits. Other characters pass unchanged.
	 */
	public String scramblePin(String pin, String key) {
		return shiftDigits(pin, key, "pin");
	}

	/**
	 * The access code of a mobile transfer, scrambled like a PIN but with its own key stream.
	 */
	public String encryptAccessCode(String code, String key) {
		return shiftDigits(code, key, "access");
	}

	/**
	 * AES-256/GCM under SHA-256 of key, returned as Base64 of IV and cipher text.
	 */
	public String encrytData(String data, String key) {
		try {
			byte[] iv = new byte[12];
			random.nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
			// Hashing the key string gives a 256-bit AES key whatever its length; 128 is the GCM
			// tag length in bits.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sha256(key), "AES"), new GCMParameterSpec(128, iv));
			byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
			// The output is the 12-byte IV followed by the cipher text with its 16-byte tag.
			// Example: 5 UTF-8 bytes give 12+5+16 = 33 bytes, which is 44 Base64 characters, kept
			// on one line by NO_WRAP.
			byte[] out = new byte[iv.length + sealed.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(sealed, 0, out, iv.length, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private String shiftDigits(String text, String key, String purpose) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			// The purpose string makes the PIN and access-code streams differ under the same key;
			// the 32-byte stream repeats after index 31.
			byte[] stream = mac.doFinal(purpose.getBytes(StandardCharsets.UTF_8));
			StringBuilder out = new StringBuilder(text.length());
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				// Example: stream byte 0xF3 is 243, so the shift is 3 and digit '8' becomes '1'
				// ((8+3) mod 10). Subtracting the same shift mod 10 restores the digit.
				int shift = (stream[i % stream.length] & 0xff) % 10;
				out.append(c >= '0' && c <= '9' ? (char) ('0' + (c - '0' + shift) % 10) : c);
			}
			return out.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private String freshKey(String seed) {
		byte[] salt = new byte[16];
		random.nextBytes(salt);
		// The salt joins the seed as hex text after a colon, and the result is 64 lowercase hex
		// characters.
		return hex(sha256(seed + ":" + hex(salt)));
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// For a negative byte, %02x prints its two's-complement value, for example -1 as ff,
			// so each byte gives exactly two characters.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static byte[] sha256(String text) {
		try {
			return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
