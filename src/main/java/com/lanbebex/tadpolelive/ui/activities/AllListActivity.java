/*
 * Hosts four ranking pages in a ViewPager, with a row of four tab labels above it. Tapping a label
 * scrolls the pager to that page. Every page change, whether from a swipe, a tap or the initial
 * jump, bolds the matching label. The first page is a WeekStarFragment; the other three are
 * CommonListFragment instances, each told which list to show through its "type" argument. The
 * caller picks the opening page through the "position" extra written by start.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.fragments.CommonListFragment;
import com.lanbebex.tadpolelive.ui.fragments.WeekStarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 榜单：周星榜、人气榜(hot)、明星榜(star)、富豪榜(rich)
 */
public class AllListActivity extends BaseActivity {

    /**
     * Index i of tabs pairs with page i of fragments, so the order here and the order in which
     * pages are added in initViews must stay the same.
     */
    private TextView[] tabs;
    private ViewPager vpAllList;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * @param position 打开时显示的榜单页，0 为周星榜
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, AllListActivity.class);
        // Read back in initViews with a default of 0, so an intent without this extra opens the
        // first page.
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabs = new TextView[]{findViewById(R.id.tv_week_star), findViewById(R.id.tv_hot_list),
                findViewById(R.id.tv_star_list), findViewById(R.id.tv_rich_list)};
        vpAllList = findViewById(R.id.vp_all_list);
        findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        for (int i = 0; i < tabs.length; i++) {
            // A copy of the loop index, so each click lambda captures its own page number rather
            // than the changing counter.
            final int position = i;
            tabs[i].setOnClickListener(v -> vpAllList.setCurrentItem(position, true));
        }

        // The add order fixes the page indexes: 0 week star, 1 hot, 2 star, 3 rich. This matches
        // the tabs array.
        fragments.add(new WeekStarFragment());
        fragments.add(createListFragment("hot"));
        fragments.add(createListFragment("star"));
        fragments.add(createListFragment("rich"));
        // getItem hands back the instances built above instead of creating new ones, and getCount
        // is the list size, 4 here.
        vpAllList.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpAllList.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Jumps without animation. For position 0 the pager is already on that page, so no
        // onPageSelected callback fires; the next line styles the tab directly for that case.
        vpAllList.setCurrentItem(position, false);
        updateTabStyles(position);
    }

    /**
     * CommonListFragment 从参数 "type" 读取榜单类型
     */
    private Fragment createListFragment(String type) {
        // The fragment gets a fresh Bundle of its own, and its arguments are set before it is
        // handed to the pager.
        CommonListFragment fragment = new CommonListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Bolds the label at position and resets every other label to the plain face. A position
     * outside 0..3 leaves all four labels plain.
     */
    private void updateTabStyles(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
