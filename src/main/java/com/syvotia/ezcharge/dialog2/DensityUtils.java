/*
 * Converts dp to pixels by multiplying by the display density, so 10dp at density 2.0 gives 20px.
 */
package com.syvotia.ezcharge.dialog2;

import android.content.Context;

public class DensityUtils {
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(float dp, Context context){
        return dp * getDensity(context);
    }
}
