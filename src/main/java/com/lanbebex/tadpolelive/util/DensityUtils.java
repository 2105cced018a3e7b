/*
 * Unit conversions from a given context's display metrics, rounding to nearest by adding 0.5
 * before truncating; the same arithmetic as AppUtils, but with the caller's context.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
