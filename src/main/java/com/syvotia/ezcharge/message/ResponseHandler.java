/*
 * Sorts server responses into success or error and passes errors to MessageHandler as
 * ALERT_MESSAGE_DIALOG messages. handleResponse looks for an a_2 under "data" and hands it to
 * onSuccess or sendErrorMessage. sendErrorMessage puts the "errorCode" and "message" values into a
 * HashMap, or a fixed fallback when its checks fail. Subclasses override onSuccess, and the
 * scanning helpers act only when the context is a QrScanningActivity.
 */
package com.syvotia.ezcharge.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.syvotia.ezcharge.page_charge.QrScanningActivity;

import org.a.a_2;
import org.a.c_2;

import java.util.HashMap;

public class ResponseHandler {
	Context context;
	SharedPreferences appPrefs;
	/**
	 * Created with this object as owner, so dialogs use this context; it binds to the looper of
	 * the thread that constructs this ResponseHandler.
	 */
	public Handler handler = new MessageHandler(this);

	public ResponseHandler(Context context) {
		this.context = context;
		appPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
	}

	public boolean shouldHandle(Message msg) {
		return true;
	}

	/**
	 * Both scanning helpers do nothing when context is not a QrScanningActivity; restart passes a
	 * zero delay.
	 */
	final void restartScanning() {
		if (context instanceof QrScanningActivity) {
			((QrScanningActivity) context).restartPreviewAfterDelay(0L);
		}
	}

	final void stopScanning() {
		if (context instanceof QrScanningActivity) {
			((QrScanningActivity) context).stopScanning();
		}
	}

	public void sendErrorMessage(int requestCode, a_2 response) {
		Message msg = new Message();
		try {
			if (response != null && response.am("errorCode") && response.am("message") && !response.k("errorCode") && !response.k("message")) {
				String errorCode = response.m("errorCode");
				String errorReason = response.m("message");

				msg.what = MessageHandler.ALERT_MESSAGE_DIALOG;
				HashMap map = new HashMap();
				map.put("errorCode", errorCode);
				map.put("message", errorReason);
				msg.obj = map;
				handler.sendMessage(msg);
			} else {
				// Fallback when the response carries no usable error details
				msg.what = MessageHandler.ALERT_MESSAGE_DIALOG;
				HashMap map = new HashMap();
				map.put("errorCode", "Error");
				map.put("message", "系統錯誤，請稍後再試");
				msg.obj = map;
				handler.sendMessage(msg);
			}
		} catch (c_2 e) {
			e.printStackTrace();
		}
	}

	/**
	 * A response without a nested data object, a null response, or a c_2 during the checks all end in the
	 * fallback alert, through sendErrorMessage with an empty object.
	 */
	public void handleResponse(int requestCode, a_2 response) {
		try {
			// onSuccess is reached only when ah("data").am("errorCode") is false and am("record")
			// is true; any other result goes to sendErrorMessage.
			if (response != null && response.am("data") && !response.k("data") && response.o("data") instanceof a_2) {
				if (response.ah("data").am("errorCode") || !response.ah("data").am("record")) {
					// The nested data object is passed on, not response itself.
					sendErrorMessage(requestCode, response.ah("data"));
				} else {
					onSuccess(requestCode, response.ah("data"));
				}
			} else {
				sendErrorMessage(requestCode, new a_2());
			}
		} catch (c_2 e) {
			e.printStackTrace();
			sendErrorMessage(requestCode, new a_2());
		}
	}

	/**
	 * Empty here; subclasses override it to receive the nested data object.
	 */
	public void onSuccess(int requestCode, a_2 record) {
	}
}
