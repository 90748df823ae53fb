/*
 * Draws the ring from the stored progress in onDraw; setAnimator stores a value and redraws, while
 * setCurrentProgress runs a one-second 0-to-1 animator whose listener is given the target.
 */
package com.syvotia.ezcharge.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise to the progress (0-100), animated up to a new value.
 */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(12f);
        paint.setColor(0xFF29B6F6);
    }

    public void setCurrentProgress(int target) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(new ProgressAnimatorListener(this, target));
        animator.start();
    }

    /** Shows this progress; a call from another thread than the view's redraws through post. */
    public void setAnimator(int value, boolean fromOtherThread) {
        // Clamped to 0-100: 130 is stored as 100, and -5 as 0.
        progress = Math.max(0, Math.min(100, value));
        if (fromOtherThread) {
            postInvalidate();
        } else {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the 12-pixel stroke inside the view instead of
        // clipped at its edges.
        float inset = paint.getStrokeWidth() / 2;
        RectF ring = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees starts at twelve o'clock; progress 25 sweeps 360 * 25 / 100 = 90 degrees
        // clockwise.
        canvas.drawArc(ring, -90, 360f * progress / 100, false, paint);
    }
}
