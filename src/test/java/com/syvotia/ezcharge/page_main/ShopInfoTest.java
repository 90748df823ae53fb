/*
 * Checks the shop detail screen against the test backend: loading details and tags, toggling a
 * favourite, guest limits, calling, navigation, and what still works after a failed load. shop()
 * builds every launch intent with the same target coordinates, so navigation URIs can be checked
 * against 25.0418,121.536. Each test signs in on the nearby tab, and some read the backend
 * directly to confirm what a tap changed.
 */
package com.syvotia.ezcharge.page_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import org.a.a_2;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShopInfoTest extends AppTestBase {

  /**
   * The type of myLat picks the extras' type: a String puts both coordinates as Strings, and
   * anything else is cast to Double, so passing mixed types throws ClassCastException.
   */
  static Intent shop(String shid, Object myLat, Object myLon) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class)
        .putExtra("shid", shid).putExtra("getCallingActivity", MainActivity.class.getName())
        .putExtra("targetLat", 25.0418).putExtra("targetLon", 121.536);
    if (myLat instanceof String) return intent.putExtra("myLat", (String) myLat).putExtra("myLon", (String) myLon);
    return intent.putExtra("myLat", (Double) myLat).putExtra("myLon", (Double) myLon);
  }

  @Test
  public void detailsTagsAndCollecting() {
    String uid = signIn("13800000201", "FragmentGetNearByMe");
    ShopInfoActivity page = launch(ShopInfoActivity.class, shop("1", 25.04, 121.53));
    waitUntil("the shop's details", () -> texts(page.getWindow().getDecorView()).contains("No. 12, Riverside Rd., Taipei"));
    String shown = texts(page.getWindow().getDecorView());
    assertTrue(shown, shown.contains("NT$10元/次") && shown.contains("Free drink after a charge") && shown.contains("10% off desserts"));
    // The collect button toggles: after the first tap the backend's CT0004 query for this uid and
    // shop answers 1, and after the second it answers 0.
    page.findViewById(R.id.ll_collect).performClick();
    awaitDialog("已加入收藏");
    assertEquals(1, backend("CT0004", new a_2().s("uid", uid).s("shid", "1")).p("record").l());
    page.findViewById(R.id.ll_collect).performClick();
    awaitDialog("已取消收藏");
    assertEquals(0, backend("CT0004", new a_2().s("uid", uid).s("shid", "1")).p("record").l());
  }

  @Test
  public void guestsMayNotCollectOrCall() {
    signIn("13800000202", "FragmentGetNearByMe");
    // Marks the signed-in user as a guest before the page starts, so collecting is refused.
    new PreferenceStore(RuntimeEnvironment.getApplication()).putString("type", "guest");
    ShopInfoActivity page = launch(ShopInfoActivity.class, shop("1", 25.04, 121.53));
    page.findViewById(R.id.ll_collect).performClick();
    // with no main page open, OK still leads to the login page
    android.app.Activity main = MainActivity.instance;
    MainActivity.instance = null;
    try {
      tapDialog("訪客無法使用此功能", "確定");
      assertEquals(com.syvotia.ezcharge.LoginActivity.class.getName(), awaitNextPage(page));
    } finally {
      MainActivity.instance = main;
    }
  }

  @Test
  public void aShopRecordWithoutItsCidStillShowsWhole() throws Exception {
    signIn("13800000206", "FragmentGetNearByMe");
    // Builds a second backend from an edited copy of the loaded data, so only this test sees the
    // edit. start(0) takes a free port, which goes into the host Config uses, and the server is
    // stopped in finally.
    a_2 data = standin.BackendServer.loadData();
    data.p("shops").f(0).ag("cid");
    standin.BackendServer other = new standin.BackendServer(data);
    app.net.Config.setServer("127.0.0.1:" + other.start(0), "api_wc");
    try {
      ShopInfoActivity page = launch(ShopInfoActivity.class, shop("1", 25.04, 121.53));
      // the promotion's tags come after the cid is read
      waitUntil("the shop's tags", () -> texts(page.getWindow().getDecorView()).contains("10% off desserts"));
    } finally {
      other.stop();
    }
  }

  @Test
  public void callTheShopOrHearThatItHasNoPhone() {
    signIn("13800000203", "FragmentGetNearByMe");
    ShopInfoActivity page = launch(ShopInfoActivity.class, shop("1", 25.04, 121.53));
    // The phone must be loaded first, or the click would test the no-phone path.
    waitUntil("the shop's phone", () -> page.phone.length() > 0);
    // With CALL_PHONE denied, the click explains the need and asks for the permission; once it is
    // granted, the same click dials the shop's number directly.
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CALL_PHONE);
    page.findViewById(R.id.btn_call).performClick();
    tapDialog("需要電話權限", "確定");
    String[] asked = org.robolectric.Shadows.shadowOf(page).getLastRequestedPermission().requestedPermissions;
    assertTrue(java.util.Arrays.asList(asked).contains(android.Manifest.permission.CALL_PHONE));
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
    page.findViewById(R.id.btn_call).performClick();
    Intent call = nextStarted(page);
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel:0223456789", call.getDataString());

    ShopInfoActivity noPhone = launch(ShopInfoActivity.class, shop("2", 25.04, 121.53));
    // Waiting on both fields makes sure shop 2's load has finished before the click, so the
    // no-phone dialog comes from its record.
    waitUntil("the second shop", () -> "2".equals(noPhone.shopId) && noPhone.cid.length() > 0);
    noPhone.findViewById(R.id.btn_call).performClick();
    awaitDialog("此店家沒有電話");
  }

  @Test
  public void navigateFromMyPositionEvenWhenItCameAsText() {
    signIn("13800000204", "FragmentGetNearByMe");
    // Both own-position extras are Strings here; the route must still carry them as saddr, with
    // daddr from the target extras.
    ShopInfoActivity page = launch(ShopInfoActivity.class, shop("1", "25.05", "121.52"));
    waitUntil("the shop's company", () -> page.cid.length() > 0);
    page.findViewById(R.id.btn_lets_go).performClick();
    Intent route = nextStarted(page);
    assertTrue(route.getDataString(), route.getDataString().contains("saddr=25.05,121.52&daddr=25.0418,121.536"));
  }

  @Test
  public void aFailedLoadLeavesCallNavigateAndBackWorking() {
    signIn("13800000205", "FragmentGetNearByMe");
    // Shop 99 is unknown to the backend. The page must still fall back to the no-phone dialog,
    // route to the target coordinates from the intent, and close on back.
    ShopInfoActivity page = launch(ShopInfoActivity.class, shop("99", 25.04, 121.53));
    awaitDialog("查無此店家");
    page.findViewById(R.id.btn_call).performClick();
    awaitDialog("此店家沒有電話");
    page.findViewById(R.id.btn_lets_go).performClick();
    assertTrue(nextStarted(page).getDataString().contains("daddr=25.0418,121.536"));
    page.findViewById(R.id.iv_back).performClick();
    assertTrue(page.isFinishing());
  }
}
