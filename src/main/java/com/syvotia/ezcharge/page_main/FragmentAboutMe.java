/*
 * Shows the user's profile tab: nickname, head image and buttons for charging records, about,
 * collections, coupons, sharing, invitation code and personal info, each wired to its own click
 * listener in onCreateView. onCreateView also builds the share helpers and installs the Weibo SDK,
 * and must run before onResume, which uses the views it finds to refresh the nickname and head
 * image. The fragment is also the Weibo share callback, turning cancel, failure and success into
 * long toasts, while the host activity routes result intents to shareHandler.
 */
package com.syvotia.ezcharge.page_main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.dialog.InviteCodeDialog;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.dialog.ShareDialog;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.framework.AppFrameworkFragment;
import com.syvotia.ezcharge.share.wechat.WechatShare;
import com.syvotia.ezcharge.share.weibo.WeiboShare;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.utils.Md5Util;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class FragmentAboutMe extends AppFrameworkFragment implements
		WbShareCallback {
	Context context;
	ShareDialog configStore;
	PreferenceStore preferenceStore;
	LinearLayout chargingRecordButton;
	LinearLayout aboutUsButton;
	LinearLayout myCollectionButton;
	LinearLayout myCouponButton;
	LinearLayout shareButton;
	CircleImageView userHeadImage;
	public TextView nicknameText;
	public WbShareHandler shareHandler;
	WechatShare chargeRequester;
	WeiboShare shareContent;
	LinearLayout invitationCodeLayout;
	InviteCodeDialog accountStore;
	private View rootView;

	/**
	 * Replaces whatever occupies the container with a new instance and commits; callers keep the
	 * returned instance as their current fragment, since the commit runs later and the view does
	 * not exist yet.
	 */
	public static FragmentAboutMe attachTo(AppCompatFrameworkActivity activity,
			int containerId) {
		FragmentAboutMe fragmentAboutMe = new FragmentAboutMe();
		FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(containerId, fragmentAboutMe);
		transaction.commit();
		return fragmentAboutMe;
	}

	/**
	 * Guests see an empty nickname with clickable register-and-login text appended; signed-in
	 * users see the stored nickname. The head image loads only if a file exists at the files path
	 * plus Emoticons/, the MD5 of the stored uid and /image.png; otherwise the view keeps what it
	 * had.
	 */
	private void refreshUserInfo() {
		if (((AppCompatFrameworkActivity) context).isGuest() == false) {
			nicknameText.setText(preferenceStore.getString("nickname"));
		} else {
			nicknameText.setText("");
			((AppCompatFrameworkActivity) context)
					.appendClickableText(
							nicknameText,
							3,
							getString(R.string.title_register_and_login), true);
		}
		if (new File(((AppCompatFrameworkActivity) context).getFilesPath()
				+ "Emoticons/"
				+ Md5Util.md5(preferenceStore.getString("uid")) + "/image.png")
				.exists()) {
			userHeadImage.setImageBitmap(MessageDialog.decodeSampledFile(
					((AppCompatFrameworkActivity) context).getFilesPath()
							+ "Emoticons/"
							+ Md5Util.md5(preferenceStore.getString("uid"))
							+ "/image.png", 1));
		}
	}

	/**
	 * The handler exists only after this runs; shareToWeibo calls it every time before sharing.
	 */
	public void initWeiboShare() {
		shareHandler = new WbShareHandler((Activity) context);
		shareHandler.registerApp();
	}

	public void shareToWeibo() {
		initWeiboShare();
		WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
		// shareContent is set in onCreateView, so it is null only before the view exists; in that
		// case the share is only logged and skipped.
		if (shareContent == null) {
			Log.d("FragmentAboutMe", "weiboShareContents is nil ");
		} else {
			weiboMultiMessage.textObject = shareContent.createTextObject();
			weiboMultiMessage.mediaObject = shareContent.createWebpageObject();
			shareHandler.shareMessage(weiboMultiMessage, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_fragment_about_me,
				container, false);
		// The context comes from the container, so every later use of it, including the casts to
		// AppCompatFrameworkActivity, relies on the container belonging to such an activity.
		context = container.getContext();
		preferenceStore = new PreferenceStore(getActivity());
		shareContent = new WeiboShare(context, preferenceStore);
		chargeRequester = new WechatShare(context, preferenceStore);
		// Weibo SDK setup: the app key, redirect address and scope list go into AuthInfo, which is
		// installed before any share is made.
		AuthInfo mAuthInfo = new AuthInfo(context,
				"YOUR_WEIBO_APP_KEY", "https://redirect.example/download.php",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		WbSdk.install(context, mAuthInfo);
		chargingRecordButton = (LinearLayout) rootView
				.findViewById(R.id.btn_charging_record);
		chargingRecordButton
				.setOnClickListener(new AboutMeChargingRecordClick(this));
		aboutUsButton = (LinearLayout) rootView.findViewById(R.id.btn_about_us);
		aboutUsButton.setOnClickListener(new AboutMeAboutUsClick(this));
		myCollectionButton = (LinearLayout) rootView
				.findViewById(R.id.btn_my_collection);
		myCollectionButton.setOnClickListener(new AboutMeCollectionClick(this));
		myCouponButton = (LinearLayout) rootView
				.findViewById(R.id.btn_my_coupon);
		myCouponButton.setOnClickListener(new AboutMeCouponClick(this));
		shareButton = (LinearLayout) rootView.findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new AboutMePopupClick(this));
		invitationCodeLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_invitation_code);
		invitationCodeLayout.setOnClickListener(new InvitationCodeClickListener(
				this));
		// INVISIBLE rather than GONE keeps the row's space in the layout when invitation codes are
		// turned off.
		invitationCodeLayout
				.setVisibility(AppConfig.showIdCode ? View.VISIBLE
						: View.INVISIBLE);
		userHeadImage = (CircleImageView) rootView
				.findViewById(R.id.iv_user_head_img);
		userHeadImage.setOnClickListener(new PersonalInfoClickListener(this));
		nicknameText = (TextView) rootView.findViewById(R.id.tv_nickname);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so changes made on other pages, such as a new nickname or head
		// image, show on return.
		refreshUserInfo();
	}

	@Override
	public void onWbShareCancel() {
		Toast.makeText(context,
				context.getString(R.string.feedback_thirdparty_share_cancel),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareFail() {
		Toast.makeText(context,
				context.getString(R.string.feedback_thirdparty_share_failed),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onWbShareSuccess() {
		Toast.makeText(context,
				context.getString(R.string.feedback_thirdparty_share_success),
				Toast.LENGTH_LONG).show();
	}
}
