/*
 * Exercises the account pages reached from the about-me tab: profile, nickname, mobile, password
 * and account edits, charging records, coupons, favourites, about-us, feedback and sign-out. Most
 * tests sign in, seed the backend through backend() or charged(), then launch a fresh activity and
 * wait for what it shows. The list pages end in a footer row, so a list with n records has n + 1
 * children. shown() and list() read a page's visible text and the RecyclerView inside its
 * EasyDefRecyclerView.
 */
package com.syvotia.ezcharge.page_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import com.nordenix.www.easyrecyclerview.EasyDefRecyclerView;
import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.LoginActivity;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.page_main.ShopInfoActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.a.a_2;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MinePagesTest extends AppTestBase {

  static String shown(android.app.Activity page) {
    return texts(page.getWindow().getDecorView());
  }

  /**
   * Assumes the page's layout has an EasyDefRecyclerView with id erv; a page without one fails
   * here with NullPointerException.
   */
  static RecyclerView list(android.app.Activity page) {
    return ((EasyDefRecyclerView) page.findViewById(R.id.erv)).getRecyclerView();
  }

  /** A finished charge at shop 1, with its coupon. */
  static void charged(String uid) {
    // The four requests run in this order for one uid; tests call this once per charging record or
    // coupon they expect to see.
    backend("UR0003", new a_2().s("uid", uid).s("device_mac", "QTBCMUMyRDNFNEY1"));
    backend("MC0001", new a_2().s("uid", uid));
    backend("UR0019", new a_2().s("uid", uid).s("is_exception_close", "N"));
    backend("UR0006", new a_2().s("uid", uid).s("is_exception_close", "N"));
  }

  @Test
  public void profileShowsTheAccountAndKeepsAPickedHeadImage() throws Exception {
    signIn("13800000601", "FragmentAboutMe");
    PersonalInfoActivity page = launch(PersonalInfoActivity.class, null);
    assertTrue(shown(page).contains("13800000601"));
    File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
    // A real 40x30 PNG in the cache dir is handed to the page as the picked image under request
    // code 1. A second launch must then show a head image and find an Emoticons directory in the
    // files dir.
    try (FileOutputStream out = new FileOutputStream(picked)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    page.onActivityResult(1, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    PersonalInfoActivity again = launch(PersonalInfoActivity.class, null);
    assertNotNull(((ImageView) again.findViewById(R.id.iv_user_head_img)).getDrawable());
    assertTrue(new File(again.getFilesDir(), "Emoticons").isDirectory());
  }

  @Test
  public void nicknameChecksThenChanges() {
    String uid = signIn("13800000602", "FragmentAboutMe");
    UpdateNicknameActivity page = launch(UpdateNicknameActivity.class, null);
    page.findViewById(R.id.tv_completed).performClick();
    awaitDialog("暱稱未變更");
    page.findViewById(R.id.iv_clear_text).performClick();
    page.findViewById(R.id.tv_completed).performClick();
    awaitDialog("請輸入暱稱");
    // Nine characters are expected to hit the 16-character limit, so the check counts each of
    // these characters as more than one.
    type(page, R.id.edt_nickname, "充電充電充電充電充");
    page.findViewById(R.id.tv_completed).performClick();
    awaitDialog("暱稱最多 16 個字元");
    type(page, R.id.edt_nickname, "Charger Fan");
    page.findViewById(R.id.tv_completed).performClick();
    awaitDialog("更新成功");
    assertEquals("Charger Fan", prefs().getString("nickname"));
    // Logging in again with the account's password confirms that the backend stored the new
    // nickname.
    assertEquals("Charger Fan", backend("UR0002", new a_2().s("account", "13800000602").s("password", "secret123")).p("record").f(0).m("nickname"));
  }

  @Test
  public void mobileChangesWithAnSmsCode() {
    signIn("13800000603", "FragmentAboutMe");
    // Stores the current mobile so the page can reject the same number as the new one.
    prefs().putString("mobile", "13800000603");
    UpdateMobileActivity page = launch(UpdateMobileActivity.class, null);
    type(page, R.id.edt_new_mobile_number, "13800000603");
    page.findViewById(R.id.iv_verifycode).performClick();
    awaitDialog("新手機號碼與目前的相同");
    type(page, R.id.edt_new_mobile_number, "13900000603");
    page.findViewById(R.id.iv_verifycode).performClick();
    // The SMS goes out in the background, so the test waits until the test server has a code for
    // the new number and then types that code.
    waitUntil("the SMS code", () -> server.smsCode("13900000603") != null);
    type(page, R.id.edt_verification_code, server.smsCode("13900000603"));
    page.findViewById(R.id.ibtn_sure).performClick();
    awaitDialog("更新成功");
    // A login with the new number and the old password must now find one record.
    assertEquals(1, backend("UR0002", new a_2().s("account", "13900000603").s("password", "secret123")).p("record").l());
  }

  @Test
  public void passwordChecksShowHideAndChanges() {
    signIn("13800000604", "FragmentAboutMe");
    UpdatePasswordActivity page = launch(UpdatePasswordActivity.class, null);
    EditText old = page.findViewById(R.id.edt_oldpassword);
    // The old-password field starts masked; its show toggle turns the masking off.
    assertTrue(old.getTransformationMethod() instanceof PasswordTransformationMethod);
    page.findViewById(R.id.ll_oldpassword_show).performClick();
    assertTrue(!(old.getTransformationMethod() instanceof PasswordTransformationMethod));
    type(page, R.id.edt_oldpassword, "secret123");
    // Three rounds follow: a new password equal to the old one, then a confirmation that differs
    // from the new password, and finally a matching new password.
    type(page, R.id.edt_newpassword, "secret123");
    type(page, R.id.edt_newpasswordsure, "secret123");
    page.findViewById(R.id.iv_commit).performClick();
    awaitDialog("新密碼不可與舊密碼相同");
    type(page, R.id.edt_newpassword, "newsecret9");
    type(page, R.id.edt_newpasswordsure, "newsecret8");
    page.findViewById(R.id.iv_commit).performClick();
    awaitDialog("兩次輸入的密碼不一致");
    type(page, R.id.edt_newpasswordsure, "newsecret9");
    page.findViewById(R.id.iv_commit).performClick();
    awaitDialog("更新成功");
    assertEquals(1, backend("UR0002", new a_2().s("account", "13800000604").s("password", "newsecret9")).p("record").l());
  }

  @Test
  public void theAccountIdIsSetOnce() {
    signIn("13800000605", "FragmentAboutMe");
    UpdateAccountActivity page = launch(UpdateAccountActivity.class, null);
    // An underscore is refused as not a letter or digit, while fan605 is accepted. The stored Y
    // flag then makes the profile's account button refuse a second change.
    type(page, R.id.edt_account, "fan_605");
    page.findViewById(R.id.tv_completed).performClick();
    awaitDialog("英文字母或數字");
    type(page, R.id.edt_account, "fan605");
    page.findViewById(R.id.tv_completed).performClick();
    awaitDialog("更新成功");
    assertEquals("Y", prefs().getString("isalreadyupdateaccount"));
    PersonalInfoActivity profile = launch(PersonalInfoActivity.class, null);
    profile.findViewById(R.id.btn_update_account).performClick();
    awaitDialog("帳號只能設定一次");
  }

  @Test
  public void chargingRecordsPageAndOpenTheirDetail() {
    String uid = signIn("13800000606", "FragmentAboutMe");
    ChargingRecordActivity empty = launch(ChargingRecordActivity.class, null);
    // The empty text shows first. Two charges are then seeded and the same activity is refreshed,
    // giving two rows plus the footer.
    waitUntil("the empty list", () -> shown(empty).contains("目前沒有充電紀錄"));
    charged(uid);
    charged(uid);
    empty.onRefresh();
    waitUntil("the rows, without the empty-list text", () -> list(empty).getChildCount() == 3 && !shown(empty).contains("目前沒有充電紀錄"));
    // A fresh activity loads the same records; child 2 is the footer, and clicking it starts
    // nothing.
    ChargingRecordActivity page = launch(ChargingRecordActivity.class, null);
    waitUntil("the records and the footer", () -> list(page).getChildCount() == 3);
    list(page).getChildAt(2).performClick();
    assertEquals(null, nextStarted(page));
    list(page).getChildAt(0).performClick();
    Intent detail = nextStarted(page);
    assertEquals(ChargingRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
    ChargingRecordDetailActivity shownDetail = launch(ChargingRecordDetailActivity.class, detail);
    assertTrue(shown(shownDetail).contains("Riverside Cafe"));
    shownDetail.findViewById(R.id.rl_shopInfo).performClick();
    assertEquals(ShopInfoActivity.class.getName(), awaitNextPage(shownDetail));
  }

  @Test
  public void morePagesAddToTheListAndRefreshStartsAgain() {
    String uid = signIn("13800000607", "FragmentAboutMe");
    // 21 records are one more than the first page holds: page 1 ends with 20 and page 2 brings the
    // 21st.
    for (int i = 0; i < 21; i++) {
      backend("UR0003", new a_2().s("uid", uid).s("device_mac", "QTBCMUMyRDNFNEY1"));
      backend("MC0001", new a_2().s("uid", uid));
      backend("UR0006", new a_2().s("uid", uid));
    }
    ChargingRecordActivity page = launch(ChargingRecordActivity.class, null);
    waitUntil("page 1", () -> page.records.size() == 20);
    // page 2 can't be had while the backend is out of reach; the next scroll to the end asks again
    app.net.Config.setServer("127.0.0.1:1", "api_wc");
    // Position 20 is the footer after 20 rows; reaching it starts the page 2 request, which fails.
    list(page).scrollToPosition(20);
    waitUntil("the footer's load-fail text", () -> shown(page).contains("載入失敗"));
    // Restores the host the test run was started with, from the ezcharge.server.host property. The
    // one-pixel scroll back is the scroll that triggers the retry.
    app.net.Config.setServer(System.getProperty("ezcharge.server.host"), "api_wc");
    list(page).scrollBy(0, -1);
    waitUntil("page 2 added", () -> page.records.size() == 21 && !shown(page).contains("載入失敗"));
    // Refresh starts again at page 1 and replaces the list, so the count drops from 21 to 20
    // rather than growing.
    page.onRefresh();
    waitUntil("page 1 again", () -> page.records.size() == 20);
  }

  @Test
  public void couponsListAndTheirDetailWithTheQrCode() {
    String uid = signIn("13800000608", "FragmentAboutMe");
    MyCouponActivity empty = launch(MyCouponActivity.class, null);
    waitUntil("the empty list", () -> shown(empty).contains("目前沒有優惠券"));
    charged(uid);
    MyCouponActivity page = launch(MyCouponActivity.class, null);
    waitUntil("the coupon and the footer", () -> list(page).getChildCount() == 2);
    list(page).getChildAt(0).performClick();
    // The detail opened from row 0 must show the coupon text and a QR code image.
    MyCouponInfoActivity info = launch(MyCouponInfoActivity.class, nextStarted(page));
    assertTrue(shown(info), shown(info).contains("Free drink"));
    assertNotNull(((ImageView) info.findViewById(R.id.imageQRcode)).getDrawable());
    // a row that showed a used, faded coupon shows the next, valid one at full strength
    CouponRecordViewHolder row = (CouponRecordViewHolder) list(page).getChildViewHolder(list(page).getChildAt(0));
    // The same holder is bound twice with the same entry, first as used and unavailable, then as
    // valid. The second bind must set the alpha back to exactly 1.
    com.syvotia.ezcharge.dialog.ShareInfo coupon = (com.syvotia.ezcharge.dialog.ShareInfo) page.coupons.get(0);
    coupon.setUsed(true);
    coupon.setAvailable(false);
    page.couponAdapter.onBindItemViewHolder(row, coupon, 0);
    coupon.setUsed(false);
    coupon.setAvailable(true);
    page.couponAdapter.onBindItemViewHolder(row, coupon, 0);
    assertEquals(1f, row.couponTicketLayout.getAlpha(), 0f);
  }

  @Test
  public void favouritesListAndOpenTheShop() {
    String uid = signIn("13800000609", "FragmentAboutMe");
    MyCollectionActivity empty = launch(MyCollectionActivity.class, null);
    waitUntil("the empty list", () -> shown(empty).contains("目前沒有收藏的店家"));
    // Adds shop 2 as a favourite for this uid; once this page has loaded, Config's cache flag is
    // expected to be on.
    backend("CT0001", new a_2().s("uid", uid).s("shid", "2"));
    MyCollectionActivity page = launch(MyCollectionActivity.class, null);
    waitUntil("the favourite and the footer", () -> list(page).getChildCount() == 2);
    assertTrue(app.net.Config.includeCacheFlag);
    list(page).getChildAt(0).performClick();
    assertEquals(ShopInfoActivity.class.getName(), awaitNextPage(page));
    // The row's navigate button starts ShopInfoActivity; launched with that intent, it shows shop
    // 2 and routes to shop 2's coordinates.
    list(page).getChildAt(0).findViewById(R.id.lbtn_navi).performClick();
    ShopInfoActivity shop = launch(ShopInfoActivity.class, nextStarted(page));
    waitUntil("the shop's details", () -> shown(shop).contains("No. 3, Station Sq., Taipei"));
    shop.findViewById(R.id.btn_lets_go).performClick();
    assertTrue(nextStarted(shop).getDataString().contains("daddr=25.0478,121.517"));
  }

  @Test
  public void aboutUsChecksTheVersionAndOpensTheAppLink() {
    signIn("13800000610", "FragmentAboutMe");
    AboutUsActivity page = launch(AboutUsActivity.class, null);
    // The version check needs downloadUrl, so the test waits for it; with the current version, the
    // page reports that it is up to date.
    waitUntil("the download link", () -> page.downloadUrl != null);
    page.findViewById(R.id.btn_update_version).performClick();
    awaitDialog("目前已是最新版本");
    page.findViewById(R.id.btn_applink).performClick();
    Intent link = nextStarted(page);
    assertEquals(ShareWithMeActivity.class.getName(), link.getComponent().getClassName());
    ShareWithMeActivity share = launch(ShareWithMeActivity.class, link);
    assertNotNull(((ImageView) share.findViewById(R.id.imageView)).getDrawable());
    launch(ShareWithMeActivity.class, new Intent().putExtra("url", ""));
    awaitDialog("公告");
  }

  @Test
  public void feedbackCountsItsLength() {
    signIn("13800000611", "FragmentAboutMe");
    FeedbackActivity page = launch(FeedbackActivity.class, null);
    type(page, R.id.edt_feedback, "好用");
    // Two characters show as 4 of 200, so each of them counts as two.
    assertTrue(shown(page).contains("4/200"));
    page.findViewById(R.id.iv_feedback_commit).performClick();
    awaitDialog("請先填寫電子郵件再送出");
  }

  @Test
  public void signOutGoesToLoginAndForgetsThePassword() {
    signIn("13800000612", "FragmentAboutMe");
    // A saved phone and encoded password are set first so sign-out has a password to clear.
    // MainActivity is launched first so the test can check that it gets finished.
    prefs().putString("phone", "13800000612");
    prefs().putString("pass", prefs().encode("secret123"));
    com.syvotia.ezcharge.page_main.MainActivity main = launch(com.syvotia.ezcharge.page_main.MainActivity.class, null);
    AboutUsActivity page = launch(AboutUsActivity.class, null);
    page.findViewById(R.id.iv_signout).performClick();
    assertEquals(LoginActivity.class.getName(), awaitNextPage(page));
    assertEquals("", prefs().getString("pass"));
    assertTrue(main.isFinishing());
  }
}
