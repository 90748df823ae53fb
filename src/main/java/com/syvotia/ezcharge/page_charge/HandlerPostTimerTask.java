/*
 * Bridges a java.util.Timer, which runs its tasks on its own background thread, to a Handler: each
 * tick posts the runnable so that it runs on the handler's thread.
 */
package com.syvotia.ezcharge.page_charge;

import android.os.Handler;

import java.util.TimerTask;

final class HandlerPostTimerTask extends TimerTask {
	final FragmentUsingCharging fragment;
	final Handler handler;
	final Runnable runnable;

	HandlerPostTimerTask(FragmentUsingCharging fragment, Handler handler,
			Runnable runnable) {
		this.fragment = fragment;
		this.handler = handler;
		this.runnable = runnable;
	}

	@Override
	public void run() {
		handler.post(runnable);
	}
}
