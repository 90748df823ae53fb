/*
 * Gathers values for SdkInfo. By default the SDK is enabled, mode is "standard" and productName
 * equals appName. build throws SdkException until a package list has been set.
 */
package com.brivono.sdk;

/**
 * 构造SdkInfo的建造者类
 * 
 * @see SdkInfo
 * 
 */
public class SdkInfoBuilder {

	String appName;
	/**
	 * 默认与appName相同
	 */
	String productName;
	String appVersion;
	String appId;
	/**
	 * 开关，默认开
	 */
	boolean enabled = true;
	String mode = "standard";

	String[] sdkPackages = null;

	public SdkInfoBuilder(String appId, String appName, String appVersion) {
		super();
		this.appName = appName;
		this.productName = appName;
		this.appVersion = appVersion;
		this.appId = appId;

	}

	/**
	 * 设置包信息
	 */
	public final SdkInfoBuilder setSdkPackages(String[] pkgs)
			throws CloneNotSupportedException {
		// Stores a copy, so later changes to the caller's array don't reach the builder; a null
		// array throws NullPointerException here.
		this.sdkPackages = (String[]) pkgs.clone();
		return this;
	}

	public final SdkInfoBuilder setProductName(String productName) {
		this.productName = productName;
		return this;
	}

	public final SdkInfo build() throws SdkException {

		if (null == sdkPackages) {
			throw new SdkException("sdk packages is null");
		}
		return new SdkInfo(this);
	}
}
