/*
 * Toggles the camera torch on the QR scanning page, or shows a long toast when the device reports
 * no camera flash.
 */
package com.syvotia.ezcharge.page_charge;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.syvotia.ezcharge.R;

final class FlashToggleListener implements View.OnClickListener {
	final QrScanningActivity activity;

	FlashToggleListener(QrScanningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH)) {
			Toast.makeText(
					activity.context,
					activity.context
							.getString(R.string.msg_there_is_no_flashlight_func_could_not_activate_torch),
					Toast.LENGTH_LONG).show();
		} else {
			// The shared flag is flipped first so it records the state that is then requested from
			// setTorch.
			activity.torchOn = !activity.torchOn;
			activity.setTorch(activity.torchOn);
		}
	}
}
