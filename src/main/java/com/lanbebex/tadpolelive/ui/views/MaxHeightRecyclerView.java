/*
 * A RecyclerView whose measured height is capped by a maxHeight read from its XML attributes. When
 * the cap is positive, onMeasure replaces the parent's height spec with AT_MOST that cap;
 * otherwise the parent's spec is passed through. The one-argument constructor reads no attributes,
 * so the cap stays 0 and has no effect.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.lanbebex.tadpolelive.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttrs(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readStyleAttrs(context, attrs);
    }

    private void readStyleAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent (-1) and wrap_content (-2). Both are
        // negative, so they turn the cap off.
        this.maxHeight = typedArray.getLayoutDimension(0, this.maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int realHeightSpec = heightSpec;
        if (this.maxHeight > 0) {
            // For example, with maxHeight 600 px and a parent spec of EXACTLY 1000, the list is
            // measured AT_MOST 600. A parent spec of EXACTLY 300 also becomes AT_MOST 600, so the
            // parent's exact height is not kept.
            realHeightSpec = MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, realHeightSpec);
    }
}
