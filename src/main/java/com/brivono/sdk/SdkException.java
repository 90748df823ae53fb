package com.brivono.sdk;

/**
 * Thrown when an SDK object can't be built from what it was given.
 */
public class SdkException extends Exception {

	public SdkException(String message) {
		super(message);
	}
}
