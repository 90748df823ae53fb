package com.brivono.sdk;

import codec.AesCipher;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The encrypted copies SdkInfo keeps: AES (the project's codec) with the SDK's own key, Base64 text.
 * A null or empty value stays as it is.
 */
class CryptoUtils {

	private static final String KEY = "brivono-sdk-key!";

	static String encrypt(String plain) {
		return plain == null || plain.isEmpty() ? plain : new AesCipher(KEY, 128, null).encryptString(plain);
	}

	static String decrypt(String encrypted) {
		return encrypted == null || encrypted.isEmpty() ? encrypted : new AesCipher(KEY, 128, null).decryptBase64(encrypted);
	}

	static String formatTime(long millis) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
	}
}
