/*
 * Turns messages posted by ResponseHandler into toasts or MessageDialogs on this handler's thread.
 * Each case reads a HashMap from msg.obj, does nothing while the context activity is finishing,
 * and builds a one-button dialog. Its callback decides what follows the OK tap: open login, finish
 * the screen, stop or restart scanning, clear the stored dialog, or nothing. The owner's
 * shouldHandle check runs first and can drop any message.
 */
package com.syvotia.ezcharge.message;

import android.os.Handler;
import android.os.Message;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;
import com.syvotia.ezcharge.dialog2.MessageDialog;

import java.util.HashMap;

final class MessageHandler extends Handler {
	/**
	 * Supplies the context and the scanning helpers; each callback class reaches it as
	 * owner.owner.
	 */
	final ResponseHandler owner;

	MessageHandler(ResponseHandler owner) {
		this.owner = owner;
	}

	/**
	 * Values for msg.what; an unknown value matches no case and has no effect.
	 */
	final static int ALERT_MESSAGE_DIALOG = 999;
	final static int NOTICE_TOAST = 992;
	final static int MESSAGE_DIALOG_CLOSE_ACTIVITY = 993;
	final static int MESSAGE_DIALOG_CLOSE_APP = 994;
	final static int EXCEPTION_DIALOG = 995;
	final static int EXCEPTION_DIALOG_STOP_SCANNING_OPT_AND_HIDE_SCAN_BTN = 996;
	final static int ALERT_MESSAGE_DIALOG_RETRY_SCANNING = 997;
	final static int ALERT_MESSAGE_DIALOG_EXIT = 998;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// ResponseHandler returns true here, so every message passes unless a subclass overrides
		// shouldHandle.
		if(!owner.shouldHandle(msg)){
			return;
		}
		String errorCode;
		String errorReason;
		// Every case casts msg.obj to HashMap and calls toString on the values it looks up, so a
		// missing key or a non-map obj throws.
		switch (msg.what) {
		case NOTICE_TOAST:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing())
				((AppCompatFrameworkActivity) owner.context).showToast(((HashMap) msg.obj).get("message").toString());
			break;
		// OK here runs LoginRedirectCallback, which opens the login screen and finishes the
		// tracked activities along with this one.
		case MESSAGE_DIALOG_CLOSE_ACTIVITY:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing())
				new MessageDialog(owner.context, ((HashMap) msg.obj).get("errorCode").toString(), ((HashMap) msg.obj).get("message").toString(), null, 0, 0, owner.context.getString(R.string.btn_ok), new LoginRedirectCallback(this)).show();
			break;
		case MESSAGE_DIALOG_CLOSE_APP:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing()) {
				new MessageDialog(owner.context, ((HashMap) msg.obj).get("errorCode").toString(), ((HashMap) msg.obj).get("message").toString(), null, 0, 0, owner.context.getString(R.string.btn_ok), new FrameworkFinishCallback(this)).show();
			}
			break;
		// The title comes from the "title" key, as in the stop-scanning and exit cases, rather
		// than from "errorCode".
		case EXCEPTION_DIALOG:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing())
				new MessageDialog(owner.context, ((HashMap) msg.obj).get("title").toString(), ((HashMap) msg.obj).get("message").toString(), null, 0, 0, owner.context.getString(R.string.btn_ok), new ActivityFinishCallback(this)).show();
			break;
		case EXCEPTION_DIALOG_STOP_SCANNING_OPT_AND_HIDE_SCAN_BTN:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing())
				new MessageDialog(owner.context, ((HashMap) msg.obj).get("title").toString(), ((HashMap) msg.obj).get("message").toString(), null, 0, 0, owner.context.getString(R.string.btn_ok), new StopScanCallback(this)).show();
			break;
		case ALERT_MESSAGE_DIALOG_RETRY_SCANNING:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing())
				new MessageDialog(owner.context, ((HashMap) msg.obj).get("errorCode").toString(), ((HashMap) msg.obj).get("message").toString(), null, 0, 0, owner.context.getString(R.string.btn_ok), new RestartScanCallback(this)).show();
			break;
		// A null callback is passed, so no follow-up action is attached to OK.
		case ALERT_MESSAGE_DIALOG_EXIT:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing())
				new MessageDialog(owner.context, ((HashMap) msg.obj).get("title").toString(), ((HashMap) msg.obj).get("message").toString(), null, 0, 0, owner.context.getString(R.string.btn_ok), null).show();
			break;
		// Codes other than ENT0000 always replace messageDialog with a new dialog, even while one
		// is stored. Both branches give the stored dialog a ClearDialogCallback.
		case ALERT_MESSAGE_DIALOG:
			if (!((AppCompatFrameworkActivity) owner.context).isFinishing()) {
				errorCode = ((HashMap) msg.obj).get("errorCode").toString();
				errorReason = ((HashMap) msg.obj).get("message").toString();
				// An ENT0000 dialog is shown only when no other one is open
				if (errorCode.equals("ENT0000")) {
					// messageDialog is cleared by ClearDialogCallback, so another ENT0000 dialog
					// can open after the user acts on this one.
					if (((AppCompatFrameworkActivity) owner.context).messageDialog == null) {
						((AppCompatFrameworkActivity) owner.context).messageDialog = new MessageDialog(owner.context, errorCode, errorReason, null, 0, 0, owner.context.getString(R.string.btn_ok), new ClearDialogCallback(this));
						((AppCompatFrameworkActivity) owner.context).messageDialog.show();
					}
				} else {
					((AppCompatFrameworkActivity) owner.context).messageDialog = new MessageDialog(owner.context, errorCode, errorReason, null, 0, 0, owner.context.getString(R.string.btn_ok), new ClearDialogCallback(this));
					((AppCompatFrameworkActivity) owner.context).messageDialog.show();
				}
			}
			break;
		}

	}

}
