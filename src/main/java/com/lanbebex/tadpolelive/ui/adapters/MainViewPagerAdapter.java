/*
 * Serves a caller-supplied list of fragments as ViewPager pages, in list order.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainViewPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one. FragmentPagerAdapter calls getItem
        // only when the FragmentManager has no fragment for that position yet.
        return fragments.get(position);
    }
}
