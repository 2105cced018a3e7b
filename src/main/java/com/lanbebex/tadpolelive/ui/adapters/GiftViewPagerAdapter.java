/*
 * Serves a list of prebuilt GiftPageLayout views to a ViewPager. The stored view is added to the
 * container when a page is needed and removed when the pager drops it, and the view object doubles
 * as the page key.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.ui.views.GiftPageLayout;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {

    private List<GiftPageLayout> pages;

    public GiftViewPagerAdapter(List<GiftPageLayout> pages) {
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
        // addView throws if the page still has a parent, so a page view can sit in only one
        // container at a time.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
