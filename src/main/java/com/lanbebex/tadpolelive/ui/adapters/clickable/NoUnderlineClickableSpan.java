/*
 * Base clickable span that clears the TextView tap highlight before passing the click to
 * onSpanClick, and draws the text without an underline.
 */
package com.lanbebex.tadpolelive.ui.adapters.clickable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * TextView设置spannable属性后发现在设置了点击事件之后会出现点击后有下划线和背景色
 * 的问题，此处重写ClickableSpan并设置去除这些效果
 */
public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
        if (widget instanceof TextView) {
            ((TextView) widget)
                    .setHighlightColor(widget.getContext().getResources().getColor(android.R.color.transparent));
        }
        onSpanClick(widget);
    }

    public abstract void onSpanClick(View widget);

    /**
     * Because super is not called, the span also keeps the text's own color rather than the link
     * color.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
