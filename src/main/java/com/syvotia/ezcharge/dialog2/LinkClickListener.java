/*
 * Click handler for a LinkDialog's image. It opens the dialog's linkUrl with an ACTION_VIEW intent
 * started from the dialog's context. When linkUrl is empty, the click does nothing.
 */
package com.syvotia.ezcharge.dialog2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LinkClickListener implements View.OnClickListener {

    final LinkDialog dialog;

    LinkClickListener(LinkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if ( dialog.linkUrl.length() > 0 ) {
            Uri uri = Uri.parse(dialog.linkUrl);
            dialog.context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
