/*
 * Hosts the main screen: a toolbar with drawer toggle, a bottom navigation bar and a fragment
 * container showing either the nearby view or the about-me tab. onCreate calls initialize, records
 * the static instance, then runs initViews, which sets up views, starts location updates, restores
 * the last fragment by its saved name and sends two startup API requests. Location updates are
 * removed in onDestroy; onResume keeps the bottom bar selection and the about-me nickname in step
 * with the shown fragment, and onNewIntent passes share results to that fragment.
 */
package com.syvotia.ezcharge.page_main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.dialog.BatteryInfo;
import com.syvotia.ezcharge.dialog.BottomNavigationHelper;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.framework.AppFrameworkFragment;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;

import app.net.ApiRequests;

public class MainActivity extends AppCompatFrameworkActivity {
	public BottomNavigationView bottomNavigation;
	public AppFrameworkFragment currentFragment;
	/**
	 * Static reference to the most recently created MainActivity, set in onCreate.
	 */
	public static Activity instance;
	PreferenceStore preferenceStore;
	BatteryInfo listParser;
	Context context;
	/**
	 * Request codes that sendRequest and dispatchRequest switch on; each code also travels to its
	 * response callback.
	 */
	private final int deviceInfoRequestCode = 1000;
	private final int platformRequestCode = 1001;
	private final String logTag = "MainActivity";
	ApiErrorHandler startupTasks;
	LocationManager locationManager;
	Location lastLocation = null;
	public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new MainNavigationListener(
			this);
	LocationListener locationListener = new MainLocationListener(this);

	/**
	 * Subscribes locationListener with a minimum interval of 5000 ms and a minimum distance of 10
	 * m, then seeds AppConfig.autoUpdate from checkLocation on the last known position, or sets it
	 * to true when none is cached. Without either permission only the permission dialog is shown
	 * and autoUpdate is left as it was.
	 */
	private void requestLocation() {
		// Either fine or coarse permission is enough to reach the request below; GPS needs fine,
		// so with coarse alone the network provider answers.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this,
						Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			String provider = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
					== PackageManager.PERMISSION_GRANTED ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
			locationManager.requestLocationUpdates(provider,
					5000L, 10.0F, locationListener);
			lastLocation = locationManager
					.getLastKnownLocation(provider);
			if (lastLocation != null) {
				AppConfig.autoUpdate = preferenceStore.checkLocation(
						Double.valueOf(lastLocation.getLatitude()),
						Double.valueOf(lastLocation.getLongitude()))
						.booleanValue();
			} else {
				AppConfig.autoUpdate = true;
			}
		} else {
			showLocationPermissionDialog();
		}
	}

	/**
	 * Builds the fixed JSON body for the given request code and sends it with a callback carrying
	 * that code; any exception while building or sending is printed and swallowed, so a failed
	 * startup request leaves the screen running without that result. Other codes send nothing.
	 */
	private void sendRequest(int requestCode) {
		switch (requestCode) {
		case deviceInfoRequestCode:
			try {
				org.a.a_2 jsonParams = new org.a.a_2();
				jsonParams.s("ueid", "9");
				jsonParams.s("device", "ANDROID");
				ApiRequests.sendUp0001(jsonParams,
						new MainTabResultCallbackA(this, requestCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case platformRequestCode:
			try {
				org.a.a_2 jsonParams = new org.a.a_2();
				jsonParams.s("platform", "ANDROID");
				jsonParams.s("hardware", "phone");
				ApiRequests.sendLa0001(jsonParams,
						new MainTabResultCallbackB(this, requestCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initViews() {
		preferenceStore = new PreferenceStore(this);
		this.context = this;
		this.listParser = new BatteryInfo();
		startupTasks = new ApiErrorHandler(this, this);
		bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
		bottomNavigation.setOnNavigationItemSelectedListener(navigationListener);
		BottomNavigationHelper.configure(bottomNavigation);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
				drawerLayout, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawerLayout.setDrawerListener(toggle);
		toggle.syncState();
		locationManager = (LocationManager) this.context
				.getSystemService(Context.LOCATION_SERVICE);
		requestLocation();
		restoreFragment();
		// Both startup requests go out after the fragment is restored; platform info is sent
		// first, then device info.
		dispatchRequest(platformRequestCode);
		dispatchRequest(deviceInfoRequestCode);
	}

	/**
	 * Reattaches the fragment whose name is stored under currentFragment in preferences; any other
	 * stored name falls back to the nearby view.
	 */
	private void restoreFragment() {
		String fragmentName = preferenceStore
				.getString("currentFragment");
		if (fragmentName.equals("FragmentGetNearByMe")) {
			currentFragment = FragmentGetNearByMe.attachTo(
					this, R.id.fragmentChargingLayout);
		} else if (fragmentName.equals("FragmentAboutMe")) {
			currentFragment = FragmentAboutMe
					.attachTo(this, R.id.fragmentChargingLayout);
		} else {
			currentFragment = FragmentGetNearByMe.attachTo(
					this, R.id.fragmentChargingLayout);
		}
	}

	/**
	 * Forwards only the two known codes to sendRequest; any other code is ignored.
	 */
	private void dispatchRequest(int requestCode) {
		switch (requestCode) {
		case deviceInfoRequestCode:
			sendRequest(requestCode);
			break;
		case platformRequestCode:
			sendRequest(requestCode);
		}
	}

	public AppFrameworkFragment getCurrentFragment() {
		return currentFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(R.layout.activity_main, logTag);
		instance = this;
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.store_device_list, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// location updates end with the page
		if (locationManager != null) locationManager.removeUpdates(locationListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the about-me tab owns a Weibo share handler, so the returned intent is delivered to
		// it with the fragment as the share callback.
		if (getCurrentFragment() instanceof FragmentAboutMe) {
			FragmentAboutMe aboutme = (FragmentAboutMe) getCurrentFragment();
			aboutme.shareHandler.doResultIntent(intent, aboutme);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_qr_scaning) {
			// Opens the scanner for a result, using request code 1.
			startActivityForResult(
					new Intent(this, QrScanningActivity.class), 1);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the notification prompt reappears until notifications are
		// enabled.
		if (!preferenceStore.isNotificationEnabled(context)) {
			showNotificationPermissionDialog();
		}
		// The bottom bar selection is set to match the shown fragment, and the about-me nickname
		// is redrawn the same way that fragment does it itself.
		if (getCurrentFragment() instanceof FragmentGetNearByMe) {
			bottomNavigation.setSelectedItemId(R.id.navigation_home);
		} else if (getCurrentFragment() instanceof FragmentAboutMe) {
			bottomNavigation.setSelectedItemId(R.id.navigation_my_stuff);
			if (isGuest() == false) {
				((FragmentAboutMe) getCurrentFragment()).nicknameText
						.setText(preferenceStore
								.getString("nickname"));
			} else {
				((FragmentAboutMe) getCurrentFragment()).nicknameText
						.setText("");
				appendClickableText(
						((FragmentAboutMe) getCurrentFragment()).nicknameText,
						3, getString(R.string.title_register_and_login), true);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
