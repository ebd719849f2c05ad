/*
 * Parses the embedded public key on every call. It seals the UTF-8 text in consecutive slices with
 * RSA-OAEP (SHA-1, MGF1) and joins the cipher blocks before a single Base64 encoding. The receiver
 * must split the decoded bytes into 256-byte blocks, decrypt each one, and join the plain slices
 * in order.
 */
package com.pelrimex.security;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Seals a request for the gateway with its RSA public key.
 */
public class Encryptor {

	/** The gateway's 2048-bit RSA public key, X.509 DER in Base64. */
	private static final String GATEWAY_KEY =
			"MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2LWPxQgGl+lrTK0h6pht9i6FNBYy0v7bAc2+I3DVonzM"
			+ "27z5wkus6lQ3zNk5A5fPlUKewF/PtxmSUyKzKJyF4yg6jouWeabeT8CnR7V8DW18y9ulxPzzlGEuaVzGq7EMnOCj"
			+ "pRDWCaSjEpgJh5BmdY9Th4xHqN8IA+FEDx9au9lJtdQLFz8o5y7lPhQ+6xUUTfyFzzTWFBG8U4WLUB1yfghxxmhD"
			+ "fPRj3QhQxoFfDdfLRZz9/sb8s7JYZFhmdU1lEnpQvP3vIPiVMwcr/KVpSIgnqRguC0v9sY0rLrOaGH1y/s5wY1bL"
			+ "aYGynJ64JVGm0PfYrplKzAftAQtEl/x6TwIDAQAB";

	/** Largest plain block that RSA-2048 with OAEP (SHA-1) takes. */
	private static final int BLOCK = 214;

	/**
	 * Encrypts text in blocks of at most 214 bytes with RSA/OAEP. The 256-byte cipher blocks are
	 * joined and returned as one Base64 string.
	 */
	public String encryptRSA(String text) throws GeneralSecurityException {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(GATEWAY_KEY, Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		byte[] plain = text.getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream sealed = new ByteArrayOutputStream();
		// Example: 500 bytes give slices of 214, 214 and 72, so 768 cipher bytes; empty text gives
		// no block and an empty string.
		for (int start = 0; start < plain.length; start += BLOCK) {
			// Re-initialized for each slice; OAEP padding is randomized, so the same text seals
			// differently each time.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			sealed.write(cipher.doFinal(plain, start, Math.min(BLOCK, plain.length - start)), 0, 256);
		}
		return Base64.encodeToString(sealed.toByteArray(), Base64.NO_WRAP);
	}
}
