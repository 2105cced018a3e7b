/*
 * Two-page screen that shows a FragmentHeFragment and a MyFragmentFragment in a ViewPager, with
 * two text tabs above that select a page by smooth scroll. Every page change, from a tab tap or a
 * swipe, goes to updateTabStyles. That method makes the chosen tab bold with the login_333 color,
 * sets the other to plain with login_666, and shows only the underline under the chosen tab. start
 * opens the screen and the back icon finishes it.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.FragmentHeFragment;
import com.lanbebex.tadpolelive.ui.fragments.MyFragmentFragment;

import java.util.ArrayList;

public class MyFragmentActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_fragment_he)
    TextView tv_fragment_he;
    @BindView(R.id.tv_my_fragment)
    TextView tv_my_fragment;
    @BindView(R.id.vp_fragment)
    ViewPager vp_fragment;
    @BindView(R.id.v_he_line)
    View v_he_line;
    @BindView(R.id.v_fragment_line)
    View v_fragment_line;

    /**
     * Fixed page list in tab order; indices 0 and 1 must match the indices passed to
     * setCurrentItem in onViewClicked.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fragment;
    }

    @OnClick({R.id.iv_back, R.id.tv_fragment_he, R.id.tv_my_fragment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fragment_he:
                // The second argument asks for a smooth scroll; the style update happens later in
                // onPageSelected, not here.
                vp_fragment.setCurrentItem(0, true);
                break;
            case R.id.tv_my_fragment:
                vp_fragment.setCurrentItem(1, true);
                break;
        }
    }

    @Override
    protected void initViews() {

        FragmentHeFragment fragmentHeFragment = new FragmentHeFragment();
        MyFragmentFragment myFragmentFragment = new MyFragmentFragment();


        fragments.add(fragmentHeFragment);
        fragments.add(myFragmentFragment);


        // The adapter hands back the instances in the list, so fragments are created once in
        // initViews and not on each getItem call.
        vp_fragment.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });


        vp_fragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With two pages these two branches cover every position, and each just passes the
                // index on.
                if (position == 0) {
                    updateTabStyles(0);
                } else if (position == 1) {
                    updateTabStyles(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    /**
     * Nothing styles the tabs before the first page change, so the initial look comes from the
     * layout.
     */
    private void updateTabStyles(int position) {
        if (position == 0) {
            // Colors are read from the application's resources, not this activity's.
            tv_fragment_he.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.login_333));
            tv_fragment_he.setTypeface(Typeface.DEFAULT_BOLD);
            tv_my_fragment.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.login_666));
            tv_my_fragment.setTypeface(Typeface.DEFAULT);
            // Visibility only flips between GONE and VISIBLE; a line that is INVISIBLE is left as
            // it is.
            if (v_he_line.getVisibility() == View.GONE) {
                v_he_line.setVisibility(View.VISIBLE);
            }
            if (v_fragment_line.getVisibility() == View.VISIBLE) {
                v_fragment_line.setVisibility(View.GONE);
            }
        } else {
            tv_fragment_he.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.login_666));
            tv_fragment_he.setTypeface(Typeface.DEFAULT);
            tv_my_fragment.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.login_333));
            tv_my_fragment.setTypeface(Typeface.DEFAULT_BOLD);
            if (v_he_line.getVisibility() == View.VISIBLE) {
                v_he_line.setVisibility(View.GONE);
            }
            if (v_fragment_line.getVisibility() == View.GONE) {
                v_fragment_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Plain launch with no extras; the screen takes no input.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,MyFragmentActivity.class);
        context.startActivity(intent);
    }
}
