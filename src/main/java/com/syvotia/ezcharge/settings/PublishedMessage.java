package com.syvotia.ezcharge.settings;

/**
 * Process-wide single instance. Its fields are only read here and are never set in this class.
 */
public class PublishedMessage {
	private static final PublishedMessage instance = new PublishedMessage();
	private String message;
	private int qos;
	private String topic;

	public static PublishedMessage getInstance() {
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
