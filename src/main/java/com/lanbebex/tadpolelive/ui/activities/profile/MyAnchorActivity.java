/*
 * Screen with four tabs of MyAnchorFragment pages shown in a ViewPager, each page created with a
 * different "type" string in its arguments. Tapping a tab and swiping the pager both go through
 * the same onViewClicked branch. That branch marks the tab selected with a white background, greys
 * the other three and moves the pager to the matching index, so the tab styles and the visible
 * page stay in step. start opens the screen and records an analytics event.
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
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.adapters.MainViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.fragments.MyAnchorFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAnchorActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.attention_tv)
    RadiusTextView attentionTv;
    @BindView(R.id.guard_tv)
    RadiusTextView guardTv;
    @BindView(R.id.love_tv)
    RadiusTextView loveTv;
    @BindView(R.id.manager_tv)
    RadiusTextView managerTv;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Holds the four fragments in tab order: subscribe, guard, loveTeam, manage. This order must
     * match the indices 0 to 3 used in onViewClicked and onPageSelected.
     */
    private MainViewPagerAdapter pagerAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAnchorActivity.class);
        context.startActivity(intent);
        // The event is recorded on every call to start, separately from the new activity's
        // lifecycle.
        EventUtils.recordEvent("tongji_22","点击我的主播页面");
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initViews() {
        super.initViews();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(createTabFragment("subscribe"));
        fragmentList.add(createTabFragment("guard"));
        fragmentList.add(createTabFragment("loveTeam"));
        fragmentList.add(createTabFragment("manage"));

        pagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                RadiusTextView targetView;
                // Any position outside 0 to 2 falls to the manage tab; with four pages that is
                // only position 3.
                if (position == 0) {
                    targetView = attentionTv;

                } else if (position == 1) {
                    targetView = guardTv;

                } else if (position == 2) {
                    targetView = loveTv;

                } else {
                    targetView = managerTv;

                }
                // Reuses the tap handler. The pager already shows this position, so the
                // setCurrentItem call inside it does not fire onPageSelected again and no loop
                // forms.
                onViewClicked(targetView);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit of 3 keeps all four pages alive on either side of any selected page, so
        // switching tabs does not recreate fragments.
        vp.setOffscreenPageLimit(3);

        // Applies the tab 0 styling at start, since nothing else sets the initial selected look.
        onViewClicked(attentionTv);
    }

    @Override
    protected void loadData() {
        super.loadData();

        titleTv.setText("我的主播");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_anchor;
    }

    @OnClick({R.id.back_iv, R.id.attention_tv, R.id.guard_tv, R.id.manager_tv, R.id.love_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_iv:
                goBack();
                break;
            case R.id.attention_tv:
                setTabSelected(attentionTv, true);
                setTabSelected(guardTv, false);
                setTabSelected(managerTv, false);
                setTabSelected(loveTv, false);
                vp.setCurrentItem(0);
                break;
            case R.id.guard_tv:
                setTabSelected(guardTv, true);
                setTabSelected(attentionTv, false);
                setTabSelected(managerTv, false);
                setTabSelected(loveTv, false);
                vp.setCurrentItem(1);
                break;
            case R.id.love_tv:
                setTabSelected(loveTv, true);
                setTabSelected(guardTv, false);
                setTabSelected(attentionTv, false);
                setTabSelected(managerTv, false);
                vp.setCurrentItem(2);
                break;
            case R.id.manager_tv:
                setTabSelected(managerTv, true);
                setTabSelected(attentionTv, false);
                setTabSelected(guardTv, false);
                setTabSelected(loveTv, false);
                vp.setCurrentItem(3);
                break;
        }
    }

    private void setTabSelected(RadiusTextView view, boolean selected) {
        view.setSelected(selected);
        // The background is set through the RadiusTextView delegate: white (#FFFFFF) for the
        // selected tab, light grey (#F0F0F0) otherwise.
        view.getDelegate().setBackgroundColor(Color.parseColor(selected ? "#FFFFFF" : "#F0F0F0"));
    }

    /**
     * Each page gets its own Bundle, so the "type" value differs per fragment; createFragment also
     * receives this activity.
     */
    private Fragment createTabFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return MyAnchorFragment.createFragment(MyAnchorFragment.class, this, bundle);
    }
}
