/*
 * Shows the stored nickname, mobile number and account, plus a cached head image, and sends taps
 * to the matching edit screens. Choosing a new head image opens the system content picker with
 * request code 1. onActivityResult decodes the chosen image, shows a copy scaled to the screen and
 * saves the bitmap under filesPath/Emoticons/<md5 of uid>/image.png. loadUserInfo reads that same
 * path when the screen starts. Starting any edit screen also finishes this activity.
 */
package com.syvotia.ezcharge.page_mine;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.dialog2.MessageDialog;
import com.syvotia.ezcharge.utils.BitmapFileUtils;
import com.syvotia.ezcharge.utils.Md5Util;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class PersonalInfoActivity extends AppCompatFrameworkActivity implements View.OnClickListener {
    ImageView backButton;
    TextView titleText;
    LinearLayout nicknameButton;
    LinearLayout mobileButton;
    LinearLayout accountButton;
    LinearLayout passwordButton;
    TextView accountText;
    TextView mobileText;
    TextView nicknameText;
    PreferenceStore userInfo;
    Context context;
    /**
     * Filled with the default display's metrics in initView. onActivityResult uses its width or
     * height as the target size for the head image.
     */
    private DisplayMetrics displayMetrics = null;
    CircleImageView headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_personal_info));
        initialize(R.layout.activity_personal_info, PersonalInfoActivity.class.getSimpleName());
        initView();
    }
    private void initView() {
        context = PersonalInfoActivity.this;
        userInfo = new PreferenceStore(PersonalInfoActivity.this);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        initTitleBar();

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        nicknameButton = (LinearLayout) findViewById(R.id.btn_update_nickname);
        nicknameButton.setOnClickListener(this);
        mobileButton = (LinearLayout) findViewById(R.id.btn_update_mobile);
        mobileButton.setOnClickListener(this);
        passwordButton = (LinearLayout) findViewById(R.id.btn_update_password);
        passwordButton.setOnClickListener(this);

        nicknameText = (TextView) findViewById(R.id.tv_user_nickname);
        mobileText = (TextView) findViewById(R.id.tv_user_mobile);
        headImage = (CircleImageView) findViewById(R.id.iv_user_head_img);
        accountText = (TextView) findViewById(R.id.tv_account);
        accountButton = (LinearLayout) findViewById(R.id.btn_update_account);
        accountButton.setOnClickListener(this);
        // The head image tap is handled by PersonalInfoActionListener, which is given this
        // activity; pickImage is package-visible.
        headImage.setOnClickListener(new PersonalInfoActionListener(this));
        loadUserInfo();
    }
    private void initTitleBar() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_personal_info));
        backButton.setOnClickListener(new PersonalInfoBackListener(this));
    }
    /**
     * Opens any image content chooser. Request code 1 must match the check in onActivityResult, or
     * the result is ignored.
     */
    final void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1);
    }
    private void loadUserInfo() {
        nicknameText.setText(userInfo.getString("nickname"));
        mobileText.setText(userInfo.getString("mobile"));
        accountText.setText(userInfo.getString("account"));
        // This path is rebuilt in onActivityResult when saving; the two must stay identical or a
        // saved image will not be found on the next start.
        File file = new File(this.filesPath+"Emoticons/" + Md5Util.md5(userInfo.getString("uid"))+"/image.png");
        if (file.exists()) {
            Bitmap headmBitmap = MessageDialog.decodeSampledFile(this.filesPath+"Emoticons/" + Md5Util.md5(userInfo.getString("uid"))+"/image.png", 1);
            headImage.setImageBitmap(headmBitmap);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null data intent are checked; the result code is not
        // consulted.
        if (requestCode == 1) {
            if (data != null) {
                Uri uri = data.getData();
                ContentResolver cr = this.getContentResolver();
                Bitmap bitmap = null;
                // try-with-resources closes the picker's stream. A decode failure or IOException
                // leaves the bitmap null, and the method returns before showing or saving
                // anything.
                try (InputStream picked = cr.openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(picked);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    return;
                }
                // Landscape images are capped by the screen height and all others by the screen
                // width. For example, a 4000x3000 image on a 1080x1920 screen targets 1920, giving
                // scale 0.48 and a 1920x1440 result.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    showScaledHead(bitmap, displayMetrics.heightPixels);
                } else {
                    showScaledHead(bitmap, displayMetrics.widthPixels);
                }
                // The full-size decoded bitmap is saved, not the scaled copy that was shown.
                BitmapFileUtils.saveBitmap(this.filesPath+"Emoticons/" + Md5Util.md5(userInfo.getString("uid")) + "/image.png", bitmap);
            }
        }
        // The superclass still receives every result, including request codes other than 1.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Only shrinks: an image wider than size is scaled by size/width on both axes, keeping its
     * aspect ratio. Narrower images are shown as they are. For example, width 2000 and size 1080
     * scale by 0.54; width 900 is left unchanged.
     */
    private void showScaledHead(Bitmap bitmap, int size) {
        if (bitmap.getWidth() > size) {
            float scale = (float) size / (float) bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, false);
            headImage.setImageBitmap(scaled);
        } else {
            headImage.setImageBitmap(bitmap);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update_nickname:
                startActivity(new Intent(this, UpdateNicknameActivity.class));
                finish();
                break;
            case R.id.btn_update_mobile:
                startActivity(new Intent(this, UpdateMobileActivity.class));
                finish();
                break;
            case R.id.btn_update_account:
                // The account may be changed only when the stored flag is exactly "N"; any other
                // value shows a once-only notice instead and this screen stays open.
                if (userInfo.getString("isalreadyupdateaccount").toString().equals("N")) {
                    startActivity(new Intent(this, UpdateAccountActivity.class));
                    finish();
                } else {
                    showNotice(getString(R.string.dialog_id_modify_once_only));
                }
                break;
            case R.id.btn_update_password:
                startActivity(new Intent(this, UpdatePasswordActivity.class));
                finish();
                break;
        }
    }
}
