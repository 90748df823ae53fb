/*
 * Collects app and product identifiers plus a mode that defaults to "copy"; build hands the whole
 * builder to a new ReportRequest.
 */
package com.brivono.sdk;

public class ReportBuilder {
	String appName;
	String appId;
	String appKey;
	String productName;
	String apiKey;

	String mode = "copy";

	public ReportBuilder(String appName, String appId, String appKey,
			String productName, String apiKey) {
		super();
		this.appName = appName;
		this.appId = appId;
		this.appKey = appKey;
		this.productName = productName;
		this.apiKey = apiKey;
	}

	/**
	 * Returns this so calls can be chained before build.
	 */
	public final ReportBuilder setMode(String mode) {
		this.mode = mode;
		return this;
	}

	public final ReportRequest build() {
		return new ReportRequest(this);
	}
}
