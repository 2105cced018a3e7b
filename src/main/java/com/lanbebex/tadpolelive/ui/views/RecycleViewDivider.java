/*
 * Draws a solid-colour line after each visible RecyclerView child and reserves the room for it.
 * getItemOffsets adds dividerSize pixels below each item in a vertical list, or to its right
 * otherwise, and onDraw paints a rectangle of the same size into that gap. Both methods must agree
 * on orientation and size, or the lines would overlap item content.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目之间的分隔线
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    //线的宽度
    private int mDividerSize = 2;
    private Drawable mDivider;
    private int mOrientation;
    private int mOffset = 0;
    private Paint mPaint;

    /**
     * Only the orientation and the last three arguments are stored. The divider is filled with a solid paint of
     * dividerColor, dividerSize thick, across the parent's padded area.
     */
    public RecycleViewDivider(Context context, int orientation, int leftOffset, int dividerSize, int dividerColor) {
        mOrientation = orientation;
        mDividerSize = dividerSize;
        mOffset = leftOffset;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal. Every item
     * gets the gap, including the last, so three rows with dividerSize 2 take 6 extra pixels in
     * total.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call clears outRect; the set call below then overwrites all four sides.
        super.getItemOffsets(outRect, view, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    /**
     * ItemDecoration.onDraw runs before the children are drawn, so the lines sit under the items
     * and show only through the gaps reserved in getItemOffsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        }else {
            drawHorizontal(c, parent);
        }
    }

    //画横线, 这里的parent其实是显示在屏幕显示的这部分
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The line spans the parent's padded width rather than the child's, so every divider has
        // the same length.
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        // Only attached children are visited, so lines are drawn for on-screen rows, not for every
        // adapter item.
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts after the child's bottom margin, where RecyclerView places the decoration
            // gap. A child ending at y=300 with a 4-pixel margin and size 2 gets a line from y=304
            // to y=306.
            final int topH = child.getBottom() + layoutParams.bottomMargin;
            final int bottomH = topH + mDividerSize;
            if (mDivider != null) {
                mDivider.setBounds(left, topH, right, bottomH);
                mDivider.draw(c);
            }
            if (mPaint != null)
                c.drawRect(left, topH, right, bottomH, mPaint);
        }
    }

    /**
     * Mirrors drawVertical for horizontal lists: a strip dividerSize wide, starting at each
     * child's right edge plus its right margin and spanning the parent's padded height.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop() ;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A child ending at x=120 with no margin and size 2 gets a strip from x=120 to x=122.
            final int leftH = child.getRight() + layoutParams.rightMargin;
            final int rightH = leftH + mDividerSize;
            if (mDivider != null) {
                mDivider.setBounds(leftH, top, rightH, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null)
                c.drawRect(leftH, top, rightH, bottom, mPaint);
        }
    }
}
