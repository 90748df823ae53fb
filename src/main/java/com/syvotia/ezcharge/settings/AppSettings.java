package com.syvotia.ezcharge.settings;

/**
 * Process-wide single instance. Its fields are only read here and are never set in this class.
 */
public class AppSettings {
	private static final AppSettings instance = new AppSettings();
	private String accountName;
	private int version;
	private String token;

	public static AppSettings getInstance() {
		return instance;
	}

	public String getToken() {
		return token;
	}

	public int getVersion() {
		return version;
	}

	public String getAccountName() {
		return accountName;
	}
}
