/*
 * Click listener that toggles whether the shop is collected by calling dispatchAction with 1000 or
 * 1002. It chooses by activity.collected, which ShopInfoResponseHandler updates from the check,
 * add and remove responses. Guests only get the permission dialog.
 */
package com.syvotia.ezcharge.page_main;

import android.view.View;

final class ShopInfoCollectClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShopInfoCollectClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.isGuest()){
            activity.showGuestPermissionDialog();
            return;
        }

        // 1000 adds the shop to the collection, 1002 removes it
        if(!activity.collected){
            activity.dispatchAction(1000);
        }
        else{
            activity.dispatchAction(1002);
        }
    }
}
