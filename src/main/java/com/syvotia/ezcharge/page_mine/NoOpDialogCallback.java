/*
 * Dialog callback whose onAction is empty; the dialog action it backs runs no code of its own.
 */
package com.syvotia.ezcharge.page_mine;

import com.syvotia.ezcharge.dialog2.DialogCallback;

final class NoOpDialogCallback implements DialogCallback {
  final SignOutClickListener owner;

  NoOpDialogCallback(SignOutClickListener ownerInstance) {
    owner = ownerInstance;
  }

  @Override
  public void onAction() {
  }
}
