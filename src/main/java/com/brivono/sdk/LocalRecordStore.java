/*
 * Stores the start-up record as one boolean, "pending", in the private "brivono_sdk" preferences
 * file.
 */
package com.brivono.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the start-up record in the app's shared preferences.
 */
class LocalRecordStore {
	private final SharedPreferences prefs;

	LocalRecordStore(Context context) {
		prefs = context.getSharedPreferences("brivono_sdk", Context.MODE_PRIVATE);
	}

	StoredRecord getRecord() {
		// Null, not false, until a record has been saved.
		if (!prefs.contains("pending")) return null;
		return new StoredRecord(prefs.getBoolean("pending", false));
	}

	void saveRecord(StoredRecord record) {
		prefs.edit().putBoolean("pending", record.isPending()).commit();
	}
}
