/*
 * An ImageSpan that draws the given badge bitmap inline in text, placed by the ImageSpan alignment
 * constant passed in, such as ALIGN_BASELINE.
 */
package com.lanbebex.tadpolelive.util.chat.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * The level badge image shown in front of a user name.
 */
public class LevelSpan extends ImageSpan {

    public LevelSpan(Context context, Bitmap badge, int verticalAlignment) {
        super(context, badge, verticalAlignment);
    }
}
