/*
 * Forwards each animation frame to a CircleProgressView, scaling the animated fraction by max.
 */
package com.syvotia.ezcharge.utils;

import android.animation.ValueAnimator;

final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    final CircleProgressView view;
    final int max;

    ProgressAnimatorListener(CircleProgressView view, int max) {
        this.view = view;
        this.max = max;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Expects a Float-valued animator; e.g. max 80 at fraction 0.5 sets 40, with the product
        // truncated toward zero.
        float cVal = (Float) animation.getAnimatedValue();
        view.setAnimator((int) (max * cVal), false);
    }

}
