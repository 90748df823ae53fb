/*
 * Click listener that starts navigation from the stored user position to the shop, passing each
 * coordinate as a string. When cid equals "1" it calls navigateTo and also passes the shop name.
 * Any other cid uses navigateToCoordinates. cid must be non-null.
 */
package com.syvotia.ezcharge.page_main;

import android.view.View;

final class ShopInfoNavigateClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShopInfoNavigateClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.cid.equals("1")){
            activity.userPrefs.navigateTo(activity.activityContext , String.valueOf(activity.myLat) , String.valueOf(activity.myLon) , String.valueOf(activity.targetLat) , String.valueOf(activity.targetLon) , activity.shopNameTextView.getText().toString());
        }
        else{
            activity.userPrefs.navigateToCoordinates(activity.activityContext , String.valueOf(activity.myLat) , String.valueOf(activity.myLon) , String.valueOf(activity.targetLat) , String.valueOf(activity.targetLon));
        }

    }
}
