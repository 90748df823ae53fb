/*
 * Minimal activity that only inflates activity_search_poi; any behavior comes from that layout and
 * the base AppCompatActivity.
 */
package com.syvotia.ezcharge.page_main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvotia.ezcharge.R;

public class SearchPoiActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_poi);
	}
}
