package com.iflytek.cloud.thirdparty;

/**
 * The speech SDK's log: debug lines to standard output, errors with their stack trace.
 */
public class Logger {

	public static void debug(String text) {
		System.out.println(text);
	}

	public static void error(Throwable e) {
		e.printStackTrace();
	}
}
