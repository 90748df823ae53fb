/*
 * initFromCameraParameters must run first: it records the screen size and chooses
 * cameraResolution, which setDesiredCameraParameters applies along with a 90-degree display turn
 * for portrait. setTorch changes the flash mode only when the camera lists that mode.
 */
package com.syvotia.ezcharge.utils.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The camera's settings for the scanner: the screen and preview resolutions, a portrait preview
 * and the torch.
 */
final class CameraConfigManager {
    private final Context context;
    Point screenResolution;
    Point cameraResolution;

    CameraConfigManager(Context context) {
        this.context = context;
    }

    /** Picks the largest preview size that fits the (portrait) screen turned sideways. */
    void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        List<Camera.Size> sizes = new ArrayList<Camera.Size>(camera.getParameters().getSupportedPreviewSizes());
        Collections.sort(sizes, new SizeAreaComparator(this));
        // This is the fallback when no size fits: the last size in SizeAreaComparator's order.
        Camera.Size best = sizes.get(sizes.size() - 1);
        for (Camera.Size size : sizes) {
            // A size fits when its width is within the screen's longer side and its height within
            // the shorter; on a 1080x1920 screen, 1920x1080 fits but 2560x1440 does not. The loop
            // keeps the first fit in sorted order.
            if (size.width <= Math.max(screenResolution.x, screenResolution.y)
                    && size.height <= Math.min(screenResolution.x, screenResolution.y)) {
                best = size;
                break;
            }
        }
        cameraResolution = new Point(best.width, best.height);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        // cameraResolution is null until initFromCameraParameters has run.
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    /** Whether the torch could be switched. */
    boolean setTorch(Camera camera, boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // A null list (no flash) or an unsupported mode returns false without changing the camera.
        if (modes == null || !modes.contains(mode)) return false;
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }
}
