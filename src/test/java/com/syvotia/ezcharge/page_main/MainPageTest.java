/*
 * Tests of the main page, its map tab and its about-me tab. Helpers give the shadow
 * LocationManager a GPS fix, count the markers on the map view inside map_container, and tap a
 * shop's marker. shopMarkers returns -1 until the own-position marker exists, so a wait for 2
 * needs both shops and the member's position. Some tests start a second backend on a free port
 * from modified data to change the version or a promotion. Two tests hold the shared server's lock
 * so that its answer arrives only after the page has moved on.
 */
package com.syvotia.ezcharge.page_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.page_charge.QrScanningActivity;
import org.a.a_2;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import standin.BackendServer;

public class MainPageTest extends AppTestBase {

  static void fixAt(double latitude, double longitude) {
    // A GPS fix with 25 m accuracy, stamped with the current time and set as the last known
    // location.
    Location fix = new Location(LocationManager.GPS_PROVIDER);
    fix.setLatitude(latitude);
    fix.setLongitude(longitude);
    fix.setAccuracy(25);
    fix.setTime(System.currentTimeMillis());
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
  }

  /** How many of the map's markers are shops, and whether my own position shows (-1 if not). */
  static int shopMarkers(MainActivity main) {
    int shops = 0;
    boolean me = false;
    // Each child view of the map carries its marker in its tag. A marker with an object is a shop,
    // and one without is the member's position.
    for (int i = 0; i < map(main).getChildCount(); i++) {
      if (((com.amap.api.maps.model.Marker) map(main).getChildAt(i).getTag()).getObject() != null) shops++;
      else me = true;
    }
    // Example: two shop markers plus the position marker give 2, while two shops alone give -1.
    return me ? shops : -1;
  }

  static ViewGroup map(MainActivity main) {
    // The map view is the first child of map_container, for the amap map and the Google one alike.
    return (ViewGroup) ((ViewGroup) main.findViewById(R.id.map_container)).getChildAt(0);
  }

  @Test
  public void tabsSwitchAndTheChosenOneIsKept() {
    signIn("13800000101", "FragmentGetNearByMe");
    MainActivity main = launch(MainActivity.class, null);
    assertTrue(main.getCurrentFragment() instanceof FragmentGetNearByMe);
    main.bottomNavigation.setSelectedItemId(R.id.navigation_my_stuff);
    waitUntil("the about-me tab", () -> main.findViewById(R.id.btn_about_us) != null);
    // Picking the scan item opens the scanner rather than a tab.
    main.bottomNavigation.setSelectedItemId(R.id.qrscanning_charging);
    assertEquals(QrScanningActivity.class.getName(), awaitNextPage(main));
    MainActivity again = launch(MainActivity.class, null);
    // A new main page opens on the about-me tab chosen before the scan, not on the map.
    assertTrue(again.getCurrentFragment() instanceof FragmentAboutMe);
  }

  @Test
  public void aCurrentVersionShowsNoUpdateAndTheResourceAddressesAreKept() {
    signIn("13800000102", "FragmentAboutMe");
    // rememberLogin is set so that its turning false marks the version answer as handled, while
    // appVersion receives the shop icon address.
    AppConfig.rememberLogin = true;
    launch(MainActivity.class, null);
    waitUntil("the shop icon address", () -> "http://127.0.0.1/shop_icon/".equals(AppConfig.appVersion));
    waitUntil("the version answer", () -> !AppConfig.rememberLogin);
    // With no newer version, no update dialog is showing.
    assertNull(showingUpdate());
  }

  @Test
  public void aNewerVersionShowsTheUpdateDialog() throws Exception {
    signIn("13800000110", "FragmentAboutMe");
    a_2 data = BackendServer.loadData();
    // A latest entry with version 2.0 makes the app's version look old.
    data.ah("latest").aj("ueid", 10).s("version", "2.0");
    BackendServer newer = new BackendServer(data);
    // start(0) takes a free port and returns it, and the app is pointed at that backend.
    app.net.Config.setServer("127.0.0.1:" + newer.start(0), "api_wc");
    try {
      launch(MainActivity.class, null);
      String update = awaitDialog("新版本 2.0");
      // The update dialog also offers to update later.
      assertTrue(update, update.contains("稍後再說"));
    } finally {
      newer.stop();
    }
  }

  /** Taps the map's marker of this shop. */
  static void tapShop(MainActivity main, String name) {
    // Stops at the first shop with that name; with no match, nothing is tapped.
    for (int i = 0; i < map(main).getChildCount(); i++) {
      Object shop = ((com.amap.api.maps.model.Marker) map(main).getChildAt(i).getTag()).getObject();
      if (shop != null && name.equals(((com.syvotia.ezcharge.batteryinfo.BatteryInfo) shop).getShopName())) {
        map(main).getChildAt(i).performClick();
        return;
      }
    }
  }

  static String showingUpdate() {
    for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
      // Any showing dialog whose text holds the new-version wording counts.
      if (d.isShowing() && texts(d.getWindow().getDecorView()).contains("新版本")) return "shown";
    }
    return null;
  }

  @Test
  public void nearbyShopsShowAroundMyPositionAndATapOpensTheSheet() {
    signIn("13800000103", "FragmentGetNearByMe");
    fixAt(25.0420, 121.5350);
    MainActivity main = launch(MainActivity.class, null);
    // my position marker, its accuracy ring, and the two shops of cid 1
    waitUntil("the shop markers and my position", () -> shopMarkers(main) == 2);
    // The fix's latitude is stored as text without its trailing zero.
    assertEquals("25.042", prefs().getString("myCurrentLatitude"));
    tapShop(main, "Riverside Cafe");
    String sheet = awaitDialog("Riverside Cafe");
    // The sheet shows the opening hours, one available device and the view-more link.
    assertTrue(sheet, sheet.contains("08:00-22:00") && sheet.contains("可用裝置:1") && sheet.contains("查看更多"));
    org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    // Dismissing the sheet leaves the shop markers and the position marker on the map.
    waitUntil("the shops and my position back", () -> shopMarkers(main) == 2);
  }

  /** Station Books' sheet, its promotion given, on a member's map (from a backend of its own). */
  static void onStationBooksSheet(String mobile, String promotion, java.util.function.BiConsumer<MainActivity, String> then)
      throws Exception {
    signIn(mobile, "FragmentGetNearByMe");
    a_2 data = BackendServer.loadData();
    // Only the shop at index 1 of the data gets the promotion.
    data.p("shops").f(1).s("promotion", promotion);
    BackendServer other = new BackendServer(data);
    app.net.Config.setServer("127.0.0.1:" + other.start(0), "api_wc");
    try {
      fixAt(25.0420, 121.5350);
      MainActivity main = launch(MainActivity.class, null);
      waitUntil("the shop markers and my position", () -> shopMarkers(main) == 2);
      tapShop(main, "Station Books");
      // The consumer gets the main page and the text of the sheet that holds the view-more link.
      then.accept(main, awaitDialog("查看更多"));
    } finally {
      other.stop();
    }
  }

  @Test
  public void viewMoreOfAPromotionMeasuringThirtyOpensTheShop() throws Exception {
    onStationBooksSheet("13800000112", "充電後送飲料一杯及甜點九折優惠", (main, sheet) -> {
      android.widget.TextView promotion = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.promotion);
      ((android.text.Spanned) promotion.getText()).getSpans(0, promotion.length(), android.text.style.ClickableSpan.class)[0].onClick(promotion);
      assertEquals(ShopInfoActivity.class.getName(), awaitNextPage(main));
    });
  }

  @Test
  public void aPromotionKeepsItsLineBreak() throws Exception {
    onStationBooksSheet("13800000114", "Free drink after a charge\n10% off desserts",
        (main, sheet) -> assertTrue(sheet, sheet.contains("charge\n10% off")));
  }

  @Test
  public void withoutAFixTheNoticeAndTheStoredPositionShow() {
    signIn("13800000104", "FragmentGetNearByMe");
    // A stored position for the page to fall back on while no fix exists.
    prefs().putString("myCurrentLatitude", "25.05");
    prefs().putString("myCurrentLongitude", "121.52");
    MainActivity main = launch(MainActivity.class, null);
    awaitDialog("定位失敗");
    // still waiting for a fix, the page's location updates end with it
    close(main);
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    assertTrue(!Shadows.shadowOf(manager).getLocationUpdateListeners().contains(main.locationListener));
  }

  @Test
  public void tappingMyOwnPositionDoesNothing() {
    signIn("13800000105", "FragmentGetNearByMe");
    fixAt(25.0420, 121.5350);
    MainActivity main = launch(MainActivity.class, null);
    waitUntil("the shop markers and my position", () -> shopMarkers(main) == 2);
    for (int i = 0; i < map(main).getChildCount(); i++) {
      com.amap.api.maps.model.Marker marker = (com.amap.api.maps.model.Marker) map(main).getChildAt(i).getTag();
      // Only the marker without an object, the member's position, is clicked.
      if (marker.getObject() == null) map(main).getChildAt(i).performClick();
    }
    // Tapping the own position leaves both shop markers and the position marker in place.
    assertEquals(2, shopMarkers(main));
  }

  @Test
  public void closingTheWarningBarKeepsTheMap() {
    signIn("13800000106", "FragmentGetNearByMe");
    MainActivity main = launch(MainActivity.class, null);
    waitUntil("the map", () -> map(main) != null);
    // The bar is made visible by hand so that dismissing it can be checked.
    main.findViewById(R.id.layout_warning).setVisibility(View.VISIBLE);
    main.findViewById(R.id.iv_dismissWarning).performClick();
    assertEquals(View.GONE, main.findViewById(R.id.layout_warning).getVisibility());
    assertEquals(View.VISIBLE, main.findViewById(R.id.map_container).getVisibility());
  }

  @Test
  public void aboutMeShowsTheNicknameOrTheGuestLinkAndRefusesGuests() {
    signIn("13800000107", "FragmentAboutMe");
    MainActivity main = launch(MainActivity.class, null);
    // The nickname shown is the mobile number used to sign in.
    waitUntil("the nickname", () -> texts(main.getWindow().getDecorView()).contains("13800000107"));
    main.findViewById(R.id.btn_charging_record).performClick();
    assertEquals(com.syvotia.ezcharge.page_mine.ChargingRecordActivity.class.getName(), awaitNextPage(main));

    // As a guest, the tab shows the sign-up link and refuses the coupons.
    prefs().putString("type", "guest");
    MainActivity guest = launch(MainActivity.class, null);
    waitUntil("the guest link", () -> texts(guest.getWindow().getDecorView()).contains("註冊 / 登入"));
    guest.findViewById(R.id.btn_my_coupon).performClick();
    awaitDialog("訪客無法使用此功能");
  }

  @Test
  public void theNotificationReminderShowsWhileNotificationsAreOff() {
    signIn("13800000108", "FragmentAboutMe");
    android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    // With notifications off, the main page asks for the permission.
    Shadows.shadowOf(nm).setNotificationsEnabled(false);
    launch(MainActivity.class, null);
    awaitDialog("需要通知權限");
  }

  @Test
  public void outsideTheAmapRegionTheGoogleMapShows() throws Exception {
    signIn("13800000109", "FragmentGetNearByMe");
    // A fix outside the amap region switches the page to the Google map and turns autoUpdate off.
    // The finally block restores autoUpdate for the other tests.
    fixAt(51.5007, -0.1246);
    try {
      MainActivity main = launch(MainActivity.class, null);
      assertTrue(!AppConfig.autoUpdate);
      waitUntil("the google map", () -> map(main) instanceof com.google.android.gms.maps.MapView);
      // the two shops, and my position after the list has drawn them
      View[] me = new View[1];
      // Three children are expected: two shop markers and the member's position, which is the
      // marker with no title.
      waitUntil("the shops and my position", () -> {
        me[0] = null;
        for (int i = 0; i < map(main).getChildCount(); i++) {
          if (((com.google.android.gms.maps.model.Marker) map(main).getChildAt(i).getTag()).getTitle() == null) me[0] = map(main).getChildAt(i);
        }
        return map(main).getChildCount() == 3 && me[0] != null;
      });
      // Tapping the own position leaves the three markers as they were.
      me[0].performClick();
      assertEquals(3, map(main).getChildCount());
      // a new fix and relocate: my accuracy ring moves, and stays the only one
      java.lang.reflect.Field rings = standin.MapSurface.class.getDeclaredField("rings");
      rings.setAccessible(true);
      fixAt(51.5100, -0.1300);
      main.findViewById(R.id.ib_location).performClick();
      java.util.List<?> drawn = (java.util.List<?>) rings.get(map(main));
      // A relocate after a new fix must move the existing ring, not add a second one.
      assertEquals(1, drawn.size());
      assertEquals(51.51, ((standin.MapSurface.Ring) drawn.get(0)).latitude, 1e-9);
      // back from another app, the next fix and relocate still move that one ring
      leaveAndReturn(main);
      fixAt(51.5200, -0.1400);
      main.findViewById(R.id.ib_location).performClick();
      drawn = (java.util.List<?>) rings.get(map(main));
      assertEquals(1, drawn.size());
      assertEquals(51.52, ((standin.MapSurface.Ring) drawn.get(0)).latitude, 1e-9);
    } finally {
      AppConfig.autoUpdate = true;
    }
  }

  @Test
  public void leavingTheGoogleMapBeforeTheShopsArriveKeepsTheAboutMeTab() {
    signIn("13800000113", "FragmentGetNearByMe");
    fixAt(51.5007, -0.1246);
    try {
      MainActivity main = launch(MainActivity.class, null);
      waitUntil("the google map", () -> map(main) instanceof com.google.android.gms.maps.MapView && map(main).getChildCount() == 3);
      FragmentGetNearByMe left = (FragmentGetNearByMe) main.getCurrentFragment();
      // The shops field as it was before the refresh; a new reference marks the refreshed list as
      // handled.
      Object before = left.shops;
      // the backend answers the refreshed list only once the about-me tab has replaced the map
      synchronized (server) {
        // The refresh goes out while the lock keeps the backend's answer waiting.
        // executePendingTransactions makes the about-me tab replace the map before the lock is
        // released.
        main.findViewById(R.id.ib_refresh).performClick();
        main.bottomNavigation.setSelectedItemId(R.id.navigation_my_stuff);
        main.getSupportFragmentManager().executePendingTransactions();
      }
      // The old map fragment must handle the late list while the about-me tab is showing.
      waitUntil("the list handled on the about-me tab", () -> left.shops != before && main.findViewById(R.id.btn_about_us) != null);
    } finally {
      AppConfig.autoUpdate = true;
    }
  }

  @Test
  public void relocateMovesToMyPositionAndRefreshReloadsTheShops() {
    String uid = signIn("13800000111", "FragmentGetNearByMe");
    fixAt(25.0420, 121.5350);
    MainActivity main = launch(MainActivity.class, null);
    waitUntil("the shop markers and my position", () -> shopMarkers(main) == 2);
    standin.MapSurface surface = (standin.MapSurface) map(main);
    // Moves the camera away so that the relocate has to bring it back.
    surface.moveCamera(0, 0, 3);
    fixAt(25.0500, 121.5200);
    main.findViewById(R.id.ib_location).performClick();
    // The camera returns to 25.042, while the check below waits for the position marker to reach
    // the new fix at 25.05.
    waitUntil("the camera back on me", () -> Math.abs(surface.targetLatitude - 25.042) < 1e-6);
    waitUntil("my marker on my new position", () -> {
      for (int i = 0; i < surface.getChildCount(); i++) {
        com.amap.api.maps.model.Marker marker = (com.amap.api.maps.model.Marker) surface.getChildAt(i).getTag();
        if (marker.getObject() == null && marker.getPosition().latitude == 25.05) return true;
      }
      return false;
    });

    // UR0003 and MC0001 put the member on charger A0B1C2D3E4F5, so that charger counts as busy.
    backend("UR0003", new a_2().s("uid", uid).s("device_mac", "A0B1C2D3E4F5"));
    backend("MC0001", new a_2().s("uid", uid));
    main.findViewById(R.id.ib_refresh).performClick();
    try {
      // The sheet is reopened on each try until the refreshed list counts no available device at
      // the shop.
      waitUntil("the busy charger counted", () -> {
        if (shopMarkers(main) != 2) return false;
        tapShop(main, "Riverside Cafe");
        return awaitDialog("Riverside Cafe").contains("可用裝置:0");
      });
    } finally {
      // UR0006, which closes the member's charge, runs even when the wait fails.
      backend("UR0006", new a_2().s("uid", uid));
    }
  }
}
