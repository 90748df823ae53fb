/*
 * Dialog callback whose onAction does nothing; the ApiErrorHandler it stores is never read.
 */
package com.syvotia.ezcharge.page_main;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class NoOpAction implements DialogCallback {
    final ApiErrorHandler handler;

    NoOpAction(ApiErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAction() {}
}
