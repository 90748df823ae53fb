/*
 * Clickable span that acts only when built with expanded true. Then, if the owner's params and
 * params.dialog are both present, it passes the owner to params.rightListener. In every other case
 * a click does nothing.
 */
package com.syvotia.ezcharge.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

final class ToggleClickableSpan extends ClickableSpan {

    final BottomDialog owner;
    final boolean expanded;

    ToggleClickableSpan(BottomDialog owner, boolean expanded) {

        this.owner = owner;
        this.expanded = expanded;
    }

    @Override
    public void onClick(View view) {

        if (expanded) {
            if (owner.params != null && owner.params.dialog != null) {
                owner.params.rightListener.onClick(owner);
            }
        }
    }
}
