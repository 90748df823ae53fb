package com.brivono.sdk;

/**
 * A report request: the values of its builder at the time it was built.
 */
public class ReportRequest {
	final String appName;
	final String appId;
	final String appKey;
	final String productName;
	final String apiKey;
	final String mode;

	ReportRequest(ReportBuilder builder) {
		this.appName = builder.appName;
		this.appId = builder.appId;
		this.appKey = builder.appKey;
		this.productName = builder.productName;
		this.apiKey = builder.apiKey;
		this.mode = builder.mode;
	}
}
