// Stand-in for AriesHoo UIWidget radius views (not served): paints the view's rounded background.
package com.aries.ui.view.radius;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Setters share one GradientDrawable, reapplied as background each call; stroke setters pass the
 * other stored stroke value too.
 */
public class RadiusViewDelegate {

    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int strokeWidth;
    private int strokeColor;

    RadiusViewDelegate(View view) {
        this.view = view;
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        background.setColor(color);
        return apply();
    }

    public RadiusViewDelegate setRadius(float radius) {
        background.setCornerRadius(radius);
        return apply();
    }

    public RadiusViewDelegate setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        background.setStroke(strokeWidth, strokeColor);
        return apply();
    }

    public RadiusViewDelegate setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        background.setStroke(strokeWidth, strokeColor);
        return apply();
    }

    private RadiusViewDelegate apply() {
        view.setBackground(background);
        return this;
    }
}
