/*
 * Click listener that calls the shop's stored phone number after three checks in order. Guests get
 * the guest dialog, a missing call permission gets showPhonePermissionDialog, and an empty number
 * gets the store_phone_is_empty notice.
 */
package com.syvotia.ezcharge.page_main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syvotia.ezcharge.R;

final class ShopInfoCallClickListener implements View.OnClickListener {
    final ShopInfoActivity activity;

    ShopInfoCallClickListener(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.isGuest()){
            activity.showGuestPermissionDialog();
            return;
        }

        // ACTION_CALL places the call directly instead of opening the dialer, which is why the
        // call permission is checked first.
        if(activity.userPrefs.hasCallPermission(activity.activityContext)){
            // phone is set from the shop record by ShopInfoResponseHandler and must be non-null
            // here, because length is called on it.
            if(activity.phone.length() > 0) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.phone));
                activity.startActivity(intent);
            }
            else{
                activity.showDialog(activity.getString(R.string.announce), activity.getString(R.string.store_phone_is_empty));
            }
        }
        else{
            activity.showPhonePermissionDialog();
        }
    }
}
