/*
 * Pages a fixed list of already-built ExpressionPageLayout views through a ViewPager.
 * instantiateItem attaches the stored view for a position and destroyItem detaches it, so each
 * view serves as its own key object.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.ui.views.ExpressionPageLayout;

import java.util.List;

public class ExpressionChoiceAdapter extends PagerAdapter {

    private List<ExpressionPageLayout> pages;

    public ExpressionChoiceAdapter(List<ExpressionPageLayout> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pages.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so changes to the
     * pages list are picked up.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
