/*
 * Builds a share dialog pinned to the bottom of the screen with three buttons. Each button is
 * wired to a listener constructed with this wrapper and the builder. The created Dialog is stored
 * in builder.dialog, where show and dismiss find it. The third button's visibility is fixed at
 * creation from builder.weiboVisible.
 */
package com.syvotia.ezcharge.dialog;

import android.app.Dialog;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvotia.ezcharge.R;

public class ShareDialog {

    protected final ShareDialogBuilder builder;
    protected LinearLayout wechatFriendsButton, wechatMomentButton, weiboButton;

    protected ShareDialog(ShareDialogBuilder builder, PreferenceStore host) {

        this.builder = builder;
        this.builder.dialog = createDialog(builder, host);
    }

    /**
     * 创建分享弹窗
     *
     * @param builder 构造者
     * @return 弹窗
     */
    private Dialog createDialog(ShareDialogBuilder builder, PreferenceStore host) {

        final Dialog dialog = new Dialog(builder.context, R.style.BottomDialogs);
        View view = LayoutInflater.from(builder.context).inflate(R.layout.library_simple_share_dialog, null);

        wechatFriendsButton = (LinearLayout) view.findViewById(R.id.btn_share_within_wechat_friends);
        wechatMomentButton = (LinearLayout) view.findViewById(R.id.btn_share_within_wechat_friends_circle);
        weiboButton = (LinearLayout) view.findViewById(R.id.btn_share_within_weibo);

        wechatFriendsButton.setOnClickListener(new ActionButtonClickListener(this, builder));
        wechatMomentButton.setOnClickListener(new WechatMomentClickListener(this, builder));
        weiboButton.setOnClickListener(new WeiboClickListener(this, builder));
        // INVISIBLE rather than GONE, so a hidden button still takes up its space in the layout.
        // The Boolean is unboxed here, so a null would throw.
        weiboButton.setVisibility(builder.weiboVisible ? View.VISIBLE : View.INVISIBLE);

        // Set on the Dialog, so it runs on every dismissal, whether from dismiss or from
        // cancelling.
        dialog.setOnDismissListener(new ShareDismissListener(this, builder));

        dialog.setContentView(view);
        dialog.setCancelable(builder.cancelable);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width and content height, anchored to the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /**
     * 销毁
     */
    @UiThread
    public void dismiss() {

        // Does nothing when no Dialog has been stored.
        if (builder != null && builder.dialog != null) {
            builder.dialog.dismiss();
        }
    }

    /**
     * 展示
     */
    @UiThread
    public void show() {

        if (builder != null && builder.dialog != null) {
            builder.dialog.show();
        }
    }


}
