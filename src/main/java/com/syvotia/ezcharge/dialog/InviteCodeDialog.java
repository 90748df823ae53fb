/*
 * Wraps a centered invite-code dialog. The constructor inflates the layout, binds two share
 * buttons, a close control and six character cells, fills the cells from the builder's code and
 * stores the new Dialog back in builder.dialog. The builder is the shared state: show and dismiss
 * act on builder.dialog, and each click and dismiss listener is constructed with this wrapper.
 * Creating the wrapper does not display anything; show must be called, as the builder's build
 * does.
 */
package com.syvotia.ezcharge.dialog;

import android.app.Dialog;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotia.ezcharge.AppConfig;
import com.syvotia.ezcharge.R;

public class InviteCodeDialog {

    /**
     * Shared with its builder; the constructor writes the created Dialog into builder.dialog,
     * where show and dismiss look for it.
     */
    protected final InviteCodeDialogBuilder builder;
    protected LinearLayout wechatFriendsButton, wechatMomentButton, closeButton;
    protected TextView firstCharacter, secondCharacter, thirdCharacter, fourthCharacter, fifthCharacter, sixthCharacter;

    protected InviteCodeDialog(InviteCodeDialogBuilder builder, PreferenceStore host) {

        this.builder = builder;
        this.builder.dialog = createDialog(builder, host);
    }

    /**
     * 创建弹窗
     *
     * @param builder 构造者
     * @return 弹窗
     */
    private Dialog createDialog(InviteCodeDialogBuilder builder, PreferenceStore host) {

        // Inflating with a null parent ignores the layout root's size parameters, so the window
        // size is set explicitly further down.
        final Dialog dialog = new Dialog(builder.context, R.style.BottomDialogs);
        View view = LayoutInflater.from(builder.context).inflate(R.layout.library_simple_invite_code_dialog, null);
        wechatFriendsButton = (LinearLayout) view.findViewById(R.id.ll_wechat_friends_share);
        wechatMomentButton = (LinearLayout) view.findViewById(R.id.ll_wechat_moment_share);
        // The close control is cast to LinearLayout, so the layout must declare it as one or a
        // ClassCastException follows.
        closeButton = (LinearLayout) view.findViewById(R.id.iv_closeImageView);
        firstCharacter = (TextView) view.findViewById(R.id.tv_firstCharacter);
        secondCharacter = (TextView) view.findViewById(R.id.tv_secondCharacter);
        thirdCharacter = (TextView) view.findViewById(R.id.tv_thirdCharacter);
        fourthCharacter = (TextView) view.findViewById(R.id.tv_fourthCharacter);
        fifthCharacter = (TextView) view.findViewById(R.id.tv_fifthCharacter);
        sixthCharacter = (TextView) view.findViewById(R.id.tv_sixthCharacter);

        wechatFriendsButton.setOnClickListener(new FirstButtonClickListener(this, builder));
        wechatMomentButton.setOnClickListener(new SecondButtonClickListener(this, builder));
        // Runs after all six cells are looked up, since it writes into them; moved earlier, it
        // would hit null fields.
        setInviteCode(builder);
        closeButton.setOnClickListener(new CloseButtonClickListener(this));

        // Set on the Dialog itself, so it runs on every dismissal, including a back press when the
        // dialog is cancelable.
        dialog.setOnDismissListener(new DialogDismissListener(this, builder));

        dialog.setContentView(view);
        dialog.setCancelable(builder.cancelable);
        // Full width and content height, centered on screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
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
     * Writes one character per cell only when the code's length equals
     * AppConfig.passwordMaxLength. For example, "A1B2C3" fills the cells with A, 1, B, 2, C, 3.
     * Only indices 0 to 5 have cells, so characters past the sixth are dropped. On any other
     * length it logs an error and leaves the cells as the layout set them; the builder's empty
     * default takes this path.
     */
    public void setInviteCode(InviteCodeDialogBuilder builder) {

        if (builder.inviteCode.length() == AppConfig.passwordMaxLength) {

            char[] invitationCodeToCharArray = builder.inviteCode.toCharArray();
            // Logs the length and then each character in the loop, at debug level.
            Log.d("invitationCodeLen", String.valueOf(invitationCodeToCharArray.length));

            for (int i = 0; i < invitationCodeToCharArray.length; i++) {
                Log.d("invitationCode", String.valueOf(invitationCodeToCharArray[i]));
                if (i == 0) firstCharacter.setText(String.valueOf(invitationCodeToCharArray[i]));
                if (i == 1) secondCharacter.setText(String.valueOf(invitationCodeToCharArray[i]));
                if (i == 2) thirdCharacter.setText(String.valueOf(invitationCodeToCharArray[i]));
                if (i == 3) fourthCharacter.setText(String.valueOf(invitationCodeToCharArray[i]));
                if (i == 4) fifthCharacter.setText(String.valueOf(invitationCodeToCharArray[i]));
                if (i == 5) sixthCharacter.setText(String.valueOf(invitationCodeToCharArray[i]));
            }
        } else {

            Log.e("simpleInviteCodeDialog", "set Invitation : invitationCode length invalid");
        }
    }

    /**
     * 展示
     */
    @UiThread
    public void show() {

        // Does nothing when no Dialog has been stored.
        if (builder != null && builder.dialog != null) {
            builder.dialog.show();
        }
    }

}
