package com.brivono.sdk;

/**
 * The stored start-up record: whether a start is still pending.
 */
class StoredRecord {
	private boolean pending;

	StoredRecord(boolean pending) {
		this.pending = pending;
	}

	boolean isPending() {
		return pending;
	}

	void setPending(boolean pending) {
		this.pending = pending;
	}
}
