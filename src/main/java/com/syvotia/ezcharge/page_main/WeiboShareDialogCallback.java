/*
 * Share-dialog item that calls fragment.shareToWeibo and then dismisses configStore when
 * isAppInstalled confirms its package. Otherwise it shows showWeiboMissingDialog, unless the
 * activity is finishing.
 */
package com.syvotia.ezcharge.page_main;

import android.support.annotation.NonNull;

import com.syvotia.ezcharge.dialog.ShareDialog;
import com.syvotia.ezcharge.dialog.ShareItemListener;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

/**
 * Share item for the Weibo package; the hosting activity stays, so the share's result reaches it.
 */
final class WeiboShareDialogCallback implements ShareItemListener {
    final AboutMePopupClick popup;

    WeiboShareDialogCallback(AboutMePopupClick popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(@NonNull ShareDialog dialog) {
        if(popup.fragment.preferenceStore.isAppInstalled(popup.fragment.context, "com.sina.weibo")){
            // The share starts before configStore is dismissed. When the package is absent,
            // neither runs and the share dialog stays open.
            popup.fragment.shareToWeibo();
            popup.fragment.configStore.dismiss();
        }
        else{
            if(!((AppCompatFrameworkActivity)popup.fragment.context).isFinishing()){
                ((AppCompatFrameworkActivity)popup.fragment.context).showWeiboMissingDialog();
            }
        }
    }
}
