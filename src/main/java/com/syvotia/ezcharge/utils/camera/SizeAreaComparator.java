/*
 * Orders camera sizes by pixel count, largest first, so a sorted list starts with the biggest
 * size; equal areas compare as 0.
 */
package com.syvotia.ezcharge.utils.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * {@link Comparator} that orders camera sizes by area, largest first.
 */
final class SizeAreaComparator implements Comparator<Camera.Size> {
    final CameraConfigManager configManager;

    SizeAreaComparator(CameraConfigManager cc){
        configManager = cc;
    }
    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        // e.g. 1920x1080 (2073600) against 1280x720 (921600) returns -1.
        int aPixels = a.height * a.width;
        int bPixels = b.height * b.width;
        if (bPixels < aPixels) {
            return -1;
        }
        if (bPixels > aPixels) {
            return 1;
        }
        return 0;
    }
}
