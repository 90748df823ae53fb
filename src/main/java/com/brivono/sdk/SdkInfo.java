/*
 * Holds an SDK's identity: app id, names, version, mode, package list and an on/off flag. The
 * builder constructor also keeps copies of all but appName and the flag, passed through
 * CryptoUtils.encrypt; FieldMeta keys tag those copies and the flag. Getters decrypt lazily when
 * the plain value is empty and cache the result. Equality and hash use the app id, app name,
 * product name and packages in getter form.
 */
package com.brivono.sdk;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * SDK身份信息
 * 
 */
@EntityMeta(name="a")
public class SdkInfo {
	private String appName;
	private String productName;
	private String appId;
	private String appVersion;

	/**
	 * Stored as 1 or 0; isEnabled treats only 1 as on.
	 */
	@FieldMeta(key = "a6", type = 2)
	private int enabled = 1;
	private String mode;
	private String[] sdkPackages = null;
	/* 加密后的字段 */
	@FieldMeta(key = "a1", type = 6)
	private String encryptedAppId;
	@FieldMeta(key = "a2", type = 6)
	private String encryptedProductName;
	@FieldMeta(key = "a3", type = 6)
	private String encryptedAppVersion;
	@FieldMeta(key = "a4", type = 6)
	private String encryptedSdkPackages;
	@FieldMeta(key = "a5", type = 6)
	private String encryptedMode;

	/**
	 * Splits on ';'. A null input throws inside and yields null, as does any other failure.
	 */
	private static String[] splitPackages(String packages) {
		try {
			return packages.split(";");
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds a query containing only the encrypted appId
	 */
	public static String buildEncryptedQuery(String appId) {
		// Only a1, the same key as encryptedAppId, is set; QueryBuilder turns the map into the
		// query string.
		final Map<String, String> params = new HashMap<String, String>();
		params.put("a1", CryptoUtils.encrypt(appId));
		return QueryBuilder.buildQuery(params);
	}

	/**
	 * Default parameters for a query
	 */
	public static String getDefaultParams() {
		// Yields "a6=1", the enabled flag's key with its on value.
		return "a6" + "=" + 1;
	}

	/**
	 * Each package is followed by ';', so {"x","y"} becomes "x;y;", which split(";") reads back as
	 * two entries. A null input gives null.
	 */
	private static String joinPackages(String[] packages) {
		try {
			if (packages != null) {
				StringBuilder sb = new StringBuilder();
				for (String p : packages) {
					sb.append(p).append(";");
				}
				return sb.toString();
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return null;
	}

	/**
	 * Leaves every field at its default: enabled 1, the rest null.
	 */
	private SdkInfo() {
	}

	SdkInfo(SdkInfoBuilder builder) {
		this.appName = builder.appName;
		this.productName = builder.productName;
		this.appId = builder.appId;
		this.appVersion = builder.appVersion;
		this.enabled = builder.enabled ? 1 : 0;
		this.mode = builder.mode;
		this.sdkPackages = builder.sdkPackages;

		// Copies are taken once, here, from the plain values; the packages are joined with ';'
		// first.
		this.encryptedProductName = CryptoUtils.encrypt(productName);
		this.encryptedAppId = CryptoUtils.encrypt(appId);

		this.encryptedAppVersion = CryptoUtils.encrypt(appVersion);

		this.encryptedSdkPackages = CryptoUtils.encrypt(joinPackages(sdkPackages));
		this.encryptedMode = CryptoUtils.encrypt(mode);

	}

	public final String getProductName() {
		// Decrypts only when the plain name is empty, caching the result in productName.
		if (TextUtils.isEmpty(productName)
				&& !TextUtils.isEmpty(encryptedProductName)) {
			productName = CryptoUtils.decrypt(encryptedProductName);
		}
		return productName;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled ? 1 : 0;
	}

	public final boolean isEnabled() {
		return enabled == 1 ? true : false;
	}

	/**
	 * When the array is null or empty, the stored package string is decrypted and split instead. A
	 * clone is returned so callers can't alter the cache, and an empty array is returned in place
	 * of null.
	 */
	public final String[] getSdkPackages() throws CloneNotSupportedException {
		if (sdkPackages == null || sdkPackages.length == 0) {
			if (!TextUtils.isEmpty(encryptedSdkPackages)) {
				sdkPackages = splitPackages(CryptoUtils.decrypt(encryptedSdkPackages));
			}
		}
		return sdkPackages == null ? new String[0] : (String[]) sdkPackages.clone();
	}

	public final String getAppName() {
		return appName;
	}

	public final String getAppId() {
		if (TextUtils.isEmpty(appId) && !TextUtils.isEmpty(encryptedAppId)) {
			appId = CryptoUtils.decrypt(encryptedAppId);
		}
		return appId;
	}

	public final String getMode() {
		// A mode still empty after decryption becomes "standard" and stays cached.
		if (TextUtils.isEmpty(mode) && !TextUtils.isEmpty(encryptedMode)) {
			mode = CryptoUtils.decrypt(encryptedMode);
		}
		if (TextUtils.isEmpty(mode)) {
			mode = "standard";
		}
		return mode;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (obj == this)
			return true;

		// Equal when appId, appName, productName and packages are, read through the getters so that
		// encrypted values count. Version, mode and enabled are ignored.
		if (getClass() == obj.getClass()) {
			SdkInfo other = (SdkInfo) obj;
			try {
				return TextUtils.equals(getAppId(), other.getAppId()) && TextUtils.equals(appName, other.appName)
						&& TextUtils.equals(getProductName(), other.getProductName())
						&& Arrays.equals(getSdkPackages(), other.getSdkPackages());
			} catch (CloneNotSupportedException e) {
				return false;
			}
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Hashes the same values equals compares, in the same getter form, so equal objects hash
		// alike.
		HashBuilder hb = new HashBuilder();
		try {
			hb.append(getAppId()).append(appName).append(getProductName())
					.appendAll(getSdkPackages());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return hb.toHashCode();
	}

}
