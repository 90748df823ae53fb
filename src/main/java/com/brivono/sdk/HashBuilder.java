package com.brivono.sdk;

/**
 * Builds a hash code from several values, in order (17, then 37 times the hash plus each value's).
 */
class HashBuilder {

	private int total = 17;

	HashBuilder append(Object value) {
		total = total * 37 + (value == null ? 0 : value.hashCode());
		return this;
	}

	HashBuilder appendAll(Object[] values) {
		if (values == null) return append(null);
		for (Object v : values) append(v);
		return this;
	}

	int toHashCode() {
		return total;
	}
}
