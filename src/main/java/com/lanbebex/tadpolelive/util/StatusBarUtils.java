/*
 * Colors the status bar with a packed color whose alpha is scaled by a factor. On Lollipop and
 * later it sets the window's status bar color and lets content lay out behind the bar. On KitKat
 * it makes the bar translucent and places a tinted view of status-bar height in the decor view.
 * blendColorAlpha computes the final color for both paths, and the two static fields hold the
 * defaults used by applyDefaultStatusBar.
 */
package com.lanbebex.tadpolelive.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /**
     * Both fields are 0 until set, and color 0 with alpha 0 blends to fully transparent.
     */
    public static int statusBarColor;
    public static float statusBarAlpha;

    public static void applyDefaultStatusBar(Activity activity) {
        applyStatusBar(activity, statusBarColor, statusBarAlpha);
    }

    /**
     * colorId is used as a packed ARGB color, not resolved as a resource id.
     */
    public static void applyStatusBar(Activity activity, int colorId, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        applyStatusBarToWindow(activity.getWindow(), colorId, alpha);
    }

    public static void applyStatusBarToWindow(Window window, int colorId, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect,
            // and the translucent flag is cleared first so it does not override the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(blendColorAlpha(colorId, alpha));

            int vis = window.getDecorView().getSystemUiVisibility();
            // LAYOUT_STABLE together with LAYOUT_FULLSCREEN lets the content draw under the status
            // bar while keeping its insets steady.
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(vis);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            applyStatusBarTint((ViewGroup) window.getDecorView(), colorId, alpha);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            int vis = window.getDecorView().getSystemUiVisibility();
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(vis);
        }
    }

    public static void applyStatusBarTint(ViewGroup container, int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;

        int mColor = blendColorAlpha(color, alpha);
        // The tint view is found by the android.R.id.custom id, so repeated calls recolor one view
        // instead of stacking new ones. No view is created when the blended color is 0.
        View from = container.findViewById(android.R.id.custom);
        if (from == null && mColor != 0) {
            from = new View(container.getContext());
            from.setId(android.R.id.custom);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(container.getContext()));
            container.addView(from, lp);
        }

        if (from != null)
            from.setBackgroundColor(mColor);
    }

    public static int getStatusBarHeight(Context context) {
        // 获得状态栏高度
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24 dp, converted with the system display metrics, when the platform
        // dimension is not found.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem().getDisplayMetrics());
    }

    public static int blendColorAlpha(int color, @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // An alpha byte of 0 is read as opaque before scaling. For example, 0x00FF0000 with alpha
        // 0.5 gives 255 times 0.5, which is 127.5, truncated to 127, giving 0x7FFF0000. Likewise,
        // 0x80112233 with alpha 0.5 gives 0x40112233.
        float a = ((color & 0xFF000000) == 0 ? 0xFF : color >>> 24) * alpha;
        return ((int) a << 24) | (0x00ffffff & color);
    }
}
