/*
 * Adds empty space around RecyclerView items and draws nothing. For a GridLayoutManager it spreads
 * the cross-axis gap evenly over the spans, with full outer edges, and gives only the first span
 * group a leading gap. Any other manager is cast to LinearLayoutManager and padded on every side,
 * and includeEdge decides whether the list's first and last items get outer space.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距
 */
public class SpaceItemDecorationDivider extends RecyclerView.ItemDecoration {

    private int mSpacingH;
    private int mSpacingV;
    /**
     * Read only for linear layouts; grids always get outer space.
     */
    private boolean mIncludeEdge;

    public SpaceItemDecorationDivider(int spacingH, int spacingV, boolean includeEdge) {
        mSpacingH = spacingH;
        mSpacingV = spacingV;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
            // Adapter position, used only to find whether the item is in the first span group.
            int childPosition = parent.getChildAdapterPosition(view);
            int spanCount = gridLayoutManager.getSpanCount();
            if (gridLayoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
                int spanIndex = layoutParams.getSpanIndex();
                // Only the first row gets a top gap while every row gets a bottom gap, so rows end
                // up mSpacingV apart with mSpacingV at both ends.
                if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount) == 0) {
                    outRect.top = mSpacingV;
                }
                outRect.bottom = mSpacingV;
                // A full-width item gets the whole outer gap on both sides, which lines up with
                // the outer edges of the split cells.
                if (layoutParams.getSpanSize() == spanCount) {//如果单列占满一行
                    outRect.left = mSpacingH;
                    outRect.right = mSpacingH;
                } else {
                    // Each cell's left and right together come to
                    // mSpacingH*(spanCount+1)/spanCount, so all cells shrink by the same amount.
                    // With 3 spans and 30px the pairs are 30/10, 20/20 and 10/30, which leaves
                    // 30px at each edge and between cells.
                    outRect.left = (int) ((spanCount - spanIndex) / (float) spanCount * mSpacingH);
                    outRect.right = (int) ((float) mSpacingH * (spanCount + 1) / (float) spanCount - outRect.left);
                }
            } else {
                int spanIndex = layoutParams.getSpanIndex();
                // Same scheme with the axes swapped: only the first column gets a left gap, and
                // every column gets a right gap.
                if (gridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(childPosition, spanCount) == 0) {
                    outRect.left = mSpacingH;
                }
                outRect.right = mSpacingH;
                if (layoutParams.getSpanSize() == spanCount) {//如果单列占满一行
                    outRect.top = mSpacingV;
                    outRect.bottom = mSpacingV;
                } else {
                    // Splits mSpacingV across the spans exactly as the horizontal case above
                    // splits mSpacingH.
                    outRect.top = (int) ((spanCount - spanIndex) / (float) spanCount * mSpacingV);
                    outRect.bottom = (int) ((float) mSpacingV * (spanCount + 1) / (float) spanCount - outRect.top);
                }
            }
        } else {
            // Any non-grid manager is cast here, so it must be a LinearLayoutManager or a
            // subclass.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                // Only the adapter's last item gets a trailing bottom gap, and only when edges are
                // included.
                if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1 && mIncludeEdge)
                    outRect.bottom = mSpacingV;
                // This touches only top, so the last item's bottom gap set above survives.
                outRect.top = mSpacingV;
                outRect.left = mSpacingH;
                outRect.right = mSpacingH;
                // Without edges the first item loses its top gap, and items stay mSpacingV apart
                // through each one's top.
                if (parent.getChildAdapterPosition(view) == 0 && !mIncludeEdge) {
                    outRect.top = 0;
                }
            } else {
                // Horizontal counterpart: with edges included, the last item also gets a right
                // gap.
                if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1 && mIncludeEdge)
                    outRect.right = mSpacingH;
                outRect.top = mSpacingV;
                outRect.left = mSpacingH;
                outRect.bottom = mSpacingV;
                // Without edges the first item sits flush with the start, and items stay mSpacingH
                // apart through each one's left.
                if (parent.getChildAdapterPosition(view) == 0 && !mIncludeEdge) {
                    outRect.left = 0;
                }
            }
        }
    }
}
