/*
 * Pages a fixed list of ready-made views: each page is the stored view itself, added to the pager
 * on creation, removed on destroy, and used as its own key.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的适配器,支持任意view
 */
public class ViewPagerAdapter extends PagerAdapter {


    private List<View> pageViews;

    public ViewPagerAdapter() {
    }

    public ViewPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    public View getPageView(int position) {
        // Returns null for an index at or beyond the count, and when no list was given.
        return position < getCount() && getCount() > 0 ? pageViews.get(position) : null;
    }

    @Override
    public int getCount() {
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //以view的String类型tag作为标题
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        View view = getPageView(position);
        // Falls back to the base title when the view's tag is missing or not a String.
        return view != null && view.getTag() instanceof String ? (String) view.getTag() : super.getPageTitle(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
