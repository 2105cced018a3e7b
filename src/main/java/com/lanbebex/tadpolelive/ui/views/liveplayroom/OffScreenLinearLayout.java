/*
 * LinearLayout that ignores the size limits from its parent when measuring.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OffScreenLinearLayout extends LinearLayout {

    public OffScreenLinearLayout(Context context) {
        super(context);
    }

    public OffScreenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public OffScreenLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public OffScreenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec of 0 means UNSPECIFIED with size 0, so this layout and its children are
        // measured at their natural size, which can be larger than the space the parent offers.
        super.onMeasure(0, 0);
    }

}
