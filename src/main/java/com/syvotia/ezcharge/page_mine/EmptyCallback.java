/*
 * A dialog action whose body is empty, so choosing it runs no code of its own.
 */
package com.syvotia.ezcharge.page_mine;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class EmptyCallback implements DialogCallback {

    final VersionCheckCallback owner;

    EmptyCallback(VersionCheckCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {

    }
}
