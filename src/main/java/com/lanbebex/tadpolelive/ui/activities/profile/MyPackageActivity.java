/*
 * Two pages in a ViewPager, lottery tickets and mounts, with a tab label for each. Tapping a label
 * switches to its page, and any page change bolds the matching label. The screen always opens on
 * the first page.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.MyMountFragment;
import com.lanbebex.tadpolelive.ui.fragments.MyPackageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 我的背包：抽奖券、座驾两页
 */
public class MyPackageActivity extends BaseActivity {

    /**
     * Index i of tabs pairs with page i of fragments.
     */
    private TextView[] tabs;
    private ViewPager vpPackage;
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPackageActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_package;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tabs = new TextView[]{findViewById(R.id.tv_ticket), findViewById(R.id.tv_mount)};
        vpPackage = findViewById(R.id.vp_package);
        findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            // Animated scroll to the tapped page; each lambda captures its own copy of the index.
            tabs[i].setOnClickListener(v -> vpPackage.setCurrentItem(position, true));
        }

        // The add order sets the page indexes: 0 tickets, 1 mounts.
        fragments.add(new MyPackageFragment());
        fragments.add(new MyMountFragment());
        // getItem returns the held instances, and the count follows the list size, 2 here.
        vpPackage.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpPackage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        // The pager starts on page 0 and fires no onPageSelected for it, so the first label is
        // styled directly.
        updateTabStyles(0);
    }

    /**
     * Bolds the label at position and resets the other to the plain face.
     */
    private void updateTabStyles(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
