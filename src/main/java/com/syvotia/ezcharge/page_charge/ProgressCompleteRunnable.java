/*
 * Sets the fragment's circular progress view to 100 when run; because it touches a view, it
 * belongs on the UI thread.
 */
package com.syvotia.ezcharge.page_charge;

final class ProgressCompleteRunnable implements Runnable {
	final FragmentUsingCharging fragment;

	ProgressCompleteRunnable(FragmentUsingCharging fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.circleProgress.setCurrentProgress(100);
	}
}
