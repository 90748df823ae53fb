package com.brivono.sdk;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * A reporter of one service type. It registers itself with ReporterRegistry; reportError turns an
 * error into a signed report and keeps it.
 */
public abstract class ReporterBase {
	final int serviceType;
	final List<String> reports = new ArrayList<String>();

	protected ReporterBase(int serviceType) {
		this.serviceType = serviceType;
		ReporterRegistry.register(this);
	}

	protected abstract String sign(String plainXML);

	protected abstract String buildContent(List<SdkInfo> sdkInfoList);

	protected abstract boolean shouldStart(Context context);

	final void reportError(Context context, Throwable throwable, String detail, String message) {
		StringWriter stack = new StringWriter();
		if (throwable != null) throwable.printStackTrace(new PrintWriter(stack));
		String xml = "<error><type>" + serviceType + "</type><message>" + message + "</message><detail>" + detail
				+ "</detail><stack>" + stack + "</stack></error>";
		reports.add(xml + "<sign>" + sign(xml) + "</sign>");
	}
}
