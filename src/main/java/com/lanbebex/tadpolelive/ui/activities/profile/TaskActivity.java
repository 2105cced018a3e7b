/*
 * Shows the user's tasks as three pages, newer, daily and sign, each a MyTaskFragment given its
 * kind through a "type" argument. A tab tap runs onViewClicked, which styles the three tabs and
 * moves the pager. A swipe runs onPageSelected, which maps the page to its tab and calls
 * onViewClicked as if that tab were tapped, so both paths share one styling routine. initData
 * selects the newer tab on first show.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.adapters.MainViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.fragments.MyTaskFragment;
import com.lanbebex.tadpolelive.util.EventUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.newer_task_tv)
    RadiusTextView newerTaskTv;
    @BindView(R.id.daily_task_tv)
    RadiusTextView dailyTaskTv;
    @BindView(R.id.daily_sign_tv)
    RadiusTextView signTv;
    @BindView(R.id.vp)
    ViewPager vp;

    private MainViewPagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
        // Records an analytics event each time the screen is launched, after the start request.
        EventUtils.recordEvent("tongji_19","任务页面进入数");
    }
    @Override
    protected void setupToolbar() {
        super.setupToolbar();
    }
    @Override
    protected void initViews() {
        super.initViews();
        List<Fragment> fragments = new ArrayList<>();
        // The list order fixes the page indexes (0 newer, 1 daily, 2 sign), which onPageSelected
        // and onViewClicked both rely on.
        fragments.add(createTaskFragment("newer"));
        fragments.add(createTaskFragment("daily"));
        fragments.add(createTaskFragment("sign"));
        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                View view=null;
                // Any index other than 0 or 1 falls through to the sign tab.
                if (i == 0) {
                    view=newerTaskTv;
                } else if (i == 1) {
                    view=dailyTaskTv;
                } else {
                    view=signTv;
                }
                // onViewClicked calls setCurrentItem with the page that is already current, which
                // ViewPager treats as no change, so this does not loop back into onPageSelected.
                onViewClicked(view);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With three pages, a limit of 3 keeps every fragment alive while the user switches tabs.
        vp.setOffscreenPageLimit(3);
    }


    @Override
    protected void initData() {
        super.initData();
        titleTv.setText("我的任务");
        // Takes the same path as a tap on the newer tab, so the first tab is styled and page 0 is
        // shown.
        onViewClicked(newerTaskTv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_task;
    }

    /**
     * The selected tab is styled before the pager moves. For example, a tap on daily_task_tv
     * selects dailyTaskTv, clears the other two tabs and shows page 1.
     */
    @OnClick({R.id.back_iv,R.id.newer_task_tv, R.id.daily_task_tv, R.id.daily_sign_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.newer_task_tv:
                setTabSelected(newerTaskTv,true);
                setTabSelected(dailyTaskTv,false);
                setTabSelected(signTv,false);
                vp.setCurrentItem(0);
                break;
            case R.id.daily_task_tv:
                setTabSelected(dailyTaskTv,true);
                setTabSelected(newerTaskTv,false);
                setTabSelected(signTv,false);
                vp.setCurrentItem(1);
                break;
            case R.id.daily_sign_tv:
                setTabSelected(signTv,true);
                setTabSelected(newerTaskTv,false);
                setTabSelected(dailyTaskTv,false);
                vp.setCurrentItem(2);
                break;
        }
    }

    /**
     * Sets the selected state and, through the RadiusTextView delegate, a white background for the
     * active tab and a light grey background for the others.
     */
    private void setTabSelected(RadiusTextView tv,boolean state){
        tv.setSelected(state);
        tv.getDelegate().setBackgroundColor(Color.parseColor(state?"#FFFFFF":"#F0F0F0"));
    }

    /**
     * The type string is stored under "type" in the arguments bundle passed to the fragment
     * factory.
     */
    private Fragment createTaskFragment(String type){
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return MyTaskFragment.createFragment(MyTaskFragment.class, TaskActivity.this, bundle);
    }
}
