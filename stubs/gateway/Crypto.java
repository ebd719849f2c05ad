package gateway;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the bank gateway's security module: the inverse of what the app's
 * com.pelrimex.security classes do, written on its own, with the gateway's RSA private key.
 */
final class Crypto {

	/** RSA-2048 private key, PKCS#8 DER in Base64; the app's Encryptor holds its public half. */
	private static final String PRIVATE_KEY =
			"MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDYtY/FCAaX6WtMrSHqmG32LoU0FjLS/tsBzb4j"
			+ "cNWifMzbvPnCS6zqVDfM2TkDl8+VQp7AX8+3GZJTIrMonIXjKDqOi5Z5pt5PwKdHtXwNbXzL26XE/POUYS5pXMar"
			+ "sQyc4KOlENYJpKMSmAmHkGZ1j1OHjEeo3wgD4UQPH1q72Um11AsXPyjnLuU+FD7rFRRN/IXPNNYUEbxThYtQHXJ+"
			+ "CHHGaEN89GPdCFDGgV8N18tFnP3+xvyzslhkWGZ1TWUSelC8/e8g+JUzByv8pWlIiCepGC4LS/2xjSsus5oYfXL+"
			+ "znBjVstpgbKcnrglUabQ99iumUrMB+0BC0SX/HpPAgMBAAECggEAVeERwgfNsRrwCjlcRP82KIbEA+G+L26O9PaH"
			+ "YL0g9F0XxAbuRWi+9Df+yv/Uf8+EFIcLqXnus4V/PtH0BOaOinhRSFcaAUi3NgzHXfwWVq3qdFEtrtR9ZPJkNZ3u"
			+ "H3Ew6eR+BXaYE8c6Vq6IrD/10qXDeOaHKW2FXCBD2+hViTY2ofYbDjJYKtrQ9itpiUPM3+KDvE1BMnnzghJLOhCf"
			+ "PnnWEaN+Yf54pbJbo/q+tM8TtWtRHYkPZHOb9wS5zdKjW+pJKiFX06Z2WAU/uItucnZUIINJdnw6k5p48sr1le3d"
			+ "7qQ5+S5DQTmu+qB9NheEJXn4EAQI7JKbF5r8aP1ZlQKBgQDy2kpn7ZcIUSnGz3xXyEKDxod7OowsZNV5fSXrZcBc"
			+ "ySV1FYp0RQLVBjkfwjS9WghWnY2L51lefFE7ilC8YtpFdj2gZCHAIoxVickBFOen+Um859r5fSiuCe+OViOHeNSM"
			+ "TlMzRQjjDL1ES7McbkS23NWCDwrvbdCH4F8CkaSWewKBgQDkcPJzfxVDztIlOoAmh4DLd4yVX5gQUBl4mhmlraLp"
			+ "0oujoi3QMIcU6q5QsFV/A+U2+gLGMo2FUozPNktLcJqb0TtIkGOiJdfIgWPnD9P2gjOaYVs61htL/VdWRHuL/RMb"
			+ "NkxDp4pZ5l26sI7L9sxVHFq0eztzW9r4OdJ336MtPQKBgQCIqW7VrU4g0AvCZWCDxZ4oqb/0CK55DQVUqKh+H3Rw"
			+ "woDhso2HgI5ncmkTBibHp7Kpi1/sKvSPx0WvS9bDLJ3IGRH1AGQ9yzNNr4v9n9X9ILvuIkuHunb5+X1li/PSeJyj"
			+ "mDAZ2e92VeTsWe0hQqxIe11rIyv0MMf4rrrIp00HoQKBgQDJTh7ZWGvMzTyyQdMcINyGcFsaZpsCBRPtCx7+uPyP"
			+ "QFJ9aDUm+RyQeh4STNGKlEwxHi/DqFi92/jpwNapLBmSpdawI00pXl/A+QSoYXJQEHyY1qImPvbfB+kmxEJ7IhDs"
			+ "MfUSyVlJz49ZLK0pX9rARbRIxy+kgJV9mLa3nAOXoQKBgGSIm1txY0V4ZxGxWIA/9L4C1PrY47+A8APm/4412cQw"
			+ "vF3tpdZLzzMsaNqXEKAIsutAQ2tf4F8/tT4p+kg8vTW/eHAy9m2bav+UgRirnqyX7Hn6wd+pYe2b0UUgCjBeWzWu"
			+ "5Y9T7hKQ9OSfYxK+tMvUX2HTlCrImmBdoJ415bWL";

	private Crypto() {
	}

	/** Decrypts the app's request: Base64 of 256-byte RSA/OAEP blocks, joined. */
	static String openRequest(String base64) throws GeneralSecurityException {
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
		byte[] sealed = Base64.getDecoder().decode(base64.trim());
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		for (int start = 0; start + 256 <= sealed.length; start += 256) {
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] block = cipher.doFinal(sealed, start, 256);
			plain.write(block, 0, block.length);
		}
		return new String(plain.toByteArray(), StandardCharsets.UTF_8);
	}

	/** Opens a field the app sealed with AES-256/GCM under SHA-256 of key (IV first). */
	static String openField(String base64, String key) throws GeneralSecurityException {
		byte[] sealed;
		try {
			sealed = Base64.getDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			throw new GeneralSecurityException("not Base64");
		}
		if (sealed.length < 12 + 16) {
			throw new GeneralSecurityException("too short");
		}
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		byte[] aes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aes, "AES"),
				new GCMParameterSpec(128, Arrays.copyOf(sealed, 12)));
		return new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8);
	}

	/** Recovers a PIN the app scrambled with key. */
	static String unscramblePin(String scrambled, String key) throws GeneralSecurityException {
		return unshiftDigits(scrambled, key, "pin");
	}

	/** Recovers the access code of a mobile transfer. */
	static String openAccessCode(String scrambled, String key) throws GeneralSecurityException {
		return unshiftDigits(scrambled, key, "access");
	}

	/** Undoes the per-digit shift drawn from HMAC-SHA256(key, purpose). */
	private static String unshiftDigits(String text, String key, String purpose) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
		byte[] stream = mac.doFinal(purpose.getBytes(StandardCharsets.UTF_8));
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			int shift = (stream[i % stream.length] & 0xff) % 10;
			out.append(c >= '0' && c <= '9' ? (char) ('0' + (c - '0' + 10 - shift) % 10) : c);
		}
		return out.toString();
	}
}
