/*
 * Maps service types to the reporters that ReporterBase's constructor registers; a same-type
 * registration replaces the earlier one, and an unknown type gives null.
 */
package com.brivono.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The reporters by service type.
 */
class ReporterRegistry {
	private static final Map<Integer, ReporterBase> reporters = new HashMap<Integer, ReporterBase>();

	static synchronized void register(ReporterBase reporter) {
		reporters.put(reporter.serviceType, reporter);
	}

	static synchronized ReporterBase getReporter(int serviceType) {
		return reporters.get(serviceType);
	}
}
