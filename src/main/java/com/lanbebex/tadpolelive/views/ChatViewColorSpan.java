/*
 * Colors span text the way ForegroundColorSpan does, and adds a half-transparent black shadow
 * under it, offset 3 px down with a 2 px blur.
 */
package com.lanbebex.tadpolelive.views;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class ChatViewColorSpan extends ForegroundColorSpan {

    public ChatViewColorSpan(@ColorInt int color) {
        super(color);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setShadowLayer(2.0F, 0.0F, 3.0F, Color.parseColor("#80000000"));
    }
}
