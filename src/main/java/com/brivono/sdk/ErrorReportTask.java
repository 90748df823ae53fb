/*
 * Carries one error to a reporter on whatever thread runs it. run looks up the reporter registered
 * for serviceType and passes it the context, throwable, detail and message. Any failure is caught
 * and printed, so run itself never propagates an exception.
 */
package com.brivono.sdk;

import android.content.Context;

/**
 * 用于报告错误信息的任务
 * 
 */
class ErrorReportTask implements Runnable {

	final Context context;
	final int serviceType;
	final Throwable throwable;
	final String detail;
	final String message;

	ErrorReportTask(Context context, int serviceType, Throwable throwable,
			String detail, String message) {
		super();
		this.context = context;
		this.serviceType = serviceType;
		this.throwable = throwable;
		this.detail = detail;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			// A null reporter means none is registered for this service type, and the error is
			// dropped without notice.
			final ReporterBase r = ReporterRegistry.getReporter(this.serviceType);
			if (null != r) {
				r.reportError(this.context, this.throwable, this.detail, this.message);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

}
