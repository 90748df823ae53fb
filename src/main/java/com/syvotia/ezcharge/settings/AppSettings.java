/*
 * Holds one process-wide instance, created when the class loads, whose topic, qos and message are
 * read through getters.
 */
package com.syvotia.ezcharge.settings;

public class AppSettings {
	private static final AppSettings instance = new AppSettings();
	private String message;
	private int qos;
	private String topic;

	public static AppSettings getInstance() {
		return instance;
	}

	public String getTopic() {
		return topic;
	}

	public int getQos() {
		return qos;
	}

	public String getMessage() {
		return message;
	}
}
