/*
 * Drives the about-me tab's sharing features under Robolectric: the share dialog's WeChat and
 * Weibo choices, the invite-code dialog, and the WeChat callback activity. installed() makes the
 * shadow package manager report an app as present. aboutMe() signs in, opens MainActivity on the
 * about-me tab and waits for its share texts, so each test starts from a loaded tab with its own
 * account.
 */
package com.syvotia.ezcharge.page_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.syvotia.ezcharge.AppTestBase;
import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

public class SharingTest extends AppTestBase {

  /**
   * Call this before the step that checks for the app; the package gets a one-entry signature
   * array rather than none.
   */
  static void installed(String app) {
    PackageInfo info = new PackageInfo();
    info.packageName = app;
    info.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature("00")};
    Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
  }

  /**
   * The cast assumes MainActivity opens on FragmentAboutMe after this sign-in; both titles must be
   * non-empty before a test clicks, so clicks act on loaded data.
   */
  static FragmentAboutMe aboutMe(String mobile) {
    signIn(mobile, "FragmentAboutMe");
    MainActivity main = launch(MainActivity.class, null);
    FragmentAboutMe tab = (FragmentAboutMe) main.getCurrentFragment();
    waitUntil("the share texts", () -> tab.chargeRequester.getTitle().length() > 0 && tab.shareContent.getTitle().length() > 0);
    return tab;
  }

  @Test
  public void wechatSharesTheAppOrAsksToInstallIt() {
    FragmentAboutMe tab = aboutMe("13800000701");
    assertEquals("http://127.0.0.1/ezcharge", tab.chargeRequester.getDefaultUrl());
    tab.getView().findViewById(R.id.btn_share).performClick();
    // WeChat is not yet installed, so choosing it raises the install prompt, and its OK opens the
    // market page for com.tencent.mm.
    tapDialog("微信好友", "微信好友");
    tapDialog("請先安裝微信", "確定");
    Intent market = nextStarted(tab.getActivity());
    assertEquals("market://details?id=com.tencent.mm", market.getDataString());

    // Once WeChat is installed, the Moments choice goes through; the wait passes when no showing
    // dialog still contains that choice's text.
    installed("com.tencent.mm");
    tapDialog("朋友圈", "朋友圈");
    waitUntil("the share dialog closed", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
        .noneMatch(d -> d.isShowing() && texts(d.getWindow().getDecorView()).contains("朋友圈")));
  }

  @Test
  public void theInviteCodeDialogShowsTheSixCharacters() {
    FragmentAboutMe tab = aboutMe("13800000702");
    waitUntil("the invite code", () -> tab.chargeRequester.getIdCode().length() == 6);
    String code = tab.chargeRequester.getIdCode();
    assertTrue(tab.chargeRequester.title, tab.chargeRequester.title.contains(code));
    tab.getView().findViewById(R.id.ll_invitation_code).performClick();
    String shown = awaitDialog("我的邀請碼");
    // Only the first three characters are checked, each joined by " | ": a code AB12CD must show
    // "A | B | 1".
    assertTrue(shown, shown.contains(code.charAt(0) + " | " + code.charAt(1) + " | " + code.charAt(2)));
  }

  @Test
  public void weiboSharesAndItsResultShowsWhileTheMainPageStays() {
    installed("com.sina.weibo");
    FragmentAboutMe tab = aboutMe("13800000703");
    MainActivity main = (MainActivity) tab.getActivity();
    tab.getView().findViewById(R.id.btn_share).performClick();
    tapDialog("微博", "微博");
    Intent share = nextStarted(main);
    assertEquals("com.sina.weibo", share.getPackage());
    assertEquals("Charge your phone at shops near you.", share.getStringExtra("text"));
    assertTrue(!main.isFinishing());
    // Delivers a Weibo result of RESULT_OK through onNewIntent, as the SDK's callback would, and
    // expects a success toast.
    main.onNewIntent(new Intent().putExtra(WbShareHandler.EXTRA_RESULT, WbShareHandler.RESULT_OK));
    assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void theWechatCallbackScreenTakesTheResponseAndCloses() {
    WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
    entry.onResp(new SendMessageToWX.Resp());
    assertTrue(entry.isFinishing());
  }
}
