/*
 * Draws the scanner overlay: a tinted mask around the camera framing rectangle, then either a
 * captured result bitmap over the frame, or corner marks, a pulsing laser line moving up and down,
 * and dots for reported points. Points arrive through addPossibleResultPoint and are guarded by
 * locking the list object. onDraw swaps in a fresh list, draws the taken batch large and the
 * previous batch small and faded, then schedules the next frame 40 ms later. Nothing is drawn
 * until setCameraManager has been called and the manager returns a framing rectangle.
 */
package com.syvotia.ezcharge.utils.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.utils.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The View where the scan screen is displayed
 */
public final class ViewfinderView extends View {

    /**
     * Transparency Gradient
     */
    private static final int[] pulseAlphas = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * frame
     */
    private final int frameColor;
    /**
     * mask
     */
    private final int maskColor;
    /**
     * scan result box
     */
    private final int resultColor;
    /**
     * scanning line
     */
    private final int laserColor;
    /**
     * scan result point
     */
    private final int resultPointColor;
    /**
     * camera control
     */
    private CameraManager cameraManager;
    /**
     * paint
     */
    private final Paint paint;
    /**
     * transparency index
     */
    private int pulseIndex;
    /**
     * Current laser row in canvas pixels; 0 means unset.
     */
    private int laserY = 0;
    /**
     * 43 moves the laser down 10 px per frame and 45 moves it up; it flips within 10 px of the
     * frame's bottom or top.
     */
    private int laserDirection = 43;
    /**
     * scan result bitmap
     */
    private Bitmap resultBitmap;
    /**
     * scan result point list
     */
    private List<com.google.zxing.ResultPoint> possibleResultPoints;
    /**
     * Batch drawn in the previous frame, redrawn smaller and fainter for one more frame; null when
     * there is none.
     */
    private List<com.google.zxing.ResultPoint> lastResultPoints;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Resources resources = getResources();
        frameColor = resources.getColor(R.color.viewfinder_frame);
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        pulseIndex = 0;

        // Starts with no points and no faded batch.
        possibleResultPoints = new ArrayList<>(5);
        lastResultPoints = null;
    }

    /**
     * Adds the possible result point to the new point
     */
    public void addPossibleResultPoint(com.google.zxing.ResultPoint point) {
        // A local reference makes the lock and the add hit the same list, even if onDraw swaps the
        // field meanwhile.
        List<com.google.zxing.ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Past 20 points the oldest are dropped down to 10; e.g. the 21st add clears indices 0
            // to 10, keeping the newest 10.
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    /**
     * Remove the result bitmap image
     */
    public void clearResultBitmap() {
        // Clears the field before recycling so onDraw stops using the bitmap, then requests a
        // redraw of the scan view.
        Bitmap b = resultBitmap;
        resultBitmap = null;
        if (b!=null) {
            b.recycle();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            // not ready yet, early draw before done configuring
            return;
        }

        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }

        // On the first draw the laser starts at the frame top.
        if(laserY==0){
            laserY = frame.top;
        }

        // canvas width height
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // While a result bitmap is shown, the mask takes the result colour.
        paint.setColor(resultBitmap != null ? resultColor : maskColor);


        // Draw the shaded part outside the viewfinder
        canvas.drawRect(0, 0, width, frame.top, paint);
        // The side bands end at frame.bottom + 1, the bottom band starts there and the right band
        // starts at frame.right + 1, so the frame's bottom and right edge pixels stay unmasked.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {

            // Draw viewfinder corner
            paint.setColor(frameColor);
            // Each corner is an L of two 10-by-50 bars; e.g. top-left covers x left..left+10, y
            // top..top+50, then x left..left+50, y top..top+10.
            canvas.drawRect(frame.left, frame.top, frame.left + 10, frame.top + 50, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + 50, frame.top + 10, paint);
            canvas.drawRect(frame.right - 10, frame.top, frame.right + 1, frame.top + 50, paint);
            canvas.drawRect(frame.right - 50, frame.top, frame.right, frame.top + 10, paint);
            canvas.drawRect(frame.left, frame.bottom - 49, frame.left + 10, frame.bottom + 1, paint);
            canvas.drawRect(frame.left, frame.bottom - 10, frame.left + 50, frame.bottom + 1, paint);
            canvas.drawRect(frame.right - 10, frame.bottom - 49, frame.right + 1, frame.bottom + 1, paint);
            canvas.drawRect(frame.right - 50, frame.bottom - 10, frame.right, frame.bottom + 1, paint);


            paint.setColor(laserColor);
            // The alpha steps through pulseAlphas once per frame and wraps after eight entries, so
            // the laser fades in and out.
            paint.setAlpha(pulseAlphas[pulseIndex]);
            pulseIndex = (pulseIndex + 1) % pulseAlphas.length;

            // e.g. with top 100 and bottom 400 the line runs 110, 120 … 390, turns, then runs 380
            // … 110 and turns again.
            if(laserDirection==43){
                laserY = laserY + 10;
                if(laserY>=frame.bottom-10){
                    laserDirection = 45;
                }
            }else if(laserDirection == 45){
                laserY = laserY - 10;
                if(laserY<=frame.top+10){
                    laserDirection = 43;
                }
            }
            // The line is 4 px tall around laserY and inset 10 px from each side.
            canvas.drawRect(frame.left + 10, laserY -1, frame.right -10, laserY + 3, paint);

            // Scales map point coordinates in preview-frame pixels onto the screen frame; e.g. a
            // 300-wide preview in a 600-wide frame doubles x.
            Rect previewFrame = cameraManager.getFramingRectInPreview();
            float scaleX = frame.width() / (float)previewFrame.width();
            float scaleY = frame.height() / (float)previewFrame.height();

            List<com.google.zxing.ResultPoint> currentPossible = possibleResultPoints;
            List<com.google.zxing.ResultPoint> currentLast = lastResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            // With no new points the previous batch is still drawn faded this frame, then
            // forgotten.
            if (currentPossible.isEmpty()) {
                lastResultPoints = null;
            } else {
                // The swap hands this batch to lastResultPoints, so it is drawn large now and
                // small next frame; new points go to the fresh list.
                possibleResultPoints = new ArrayList<>(5);
                lastResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                // The list's lock is held while iterating, since addPossibleResultPoint may still
                // hold a reference to this list.
                synchronized (currentPossible) {
                    for (com.google.zxing.ResultPoint point : currentPossible) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                6.0f, paint);
                    }
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);
                synchronized (currentLast) {
                    for (com.google.zxing.ResultPoint point : currentLast) {
                        canvas.drawCircle(frameLeft + (int) (point.getX() * scaleX),
                                frameTop + (int) (point.getY() * scaleY),
                                3.0f, paint);
                    }
                }
            }

            // Request another update at the animation interval, repainting only the frame area.
            postInvalidateDelayed(40L, frame.left-6, frame.top-6, frame.right+6, frame.bottom+6);
        }
    }

    /**
     * Until this is called, onDraw returns without drawing.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

}
