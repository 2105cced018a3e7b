/*
 * Home screen with a TabLayout of channel titles above a ViewPager of per-channel fragments.
 * loadData shows loading and asks LiveMainPresenter for channels. showChannels then adds one tab
 * and one page per channel, sets the pager adapter, styles the tabs and moves to page 0. Tabs and
 * pages follow each other both ways: a page change selects its tab, and a tab selection moves the
 * pager if it is on another page. A selected tab gets bold 20sp text and a visible icon; the
 * others get 16sp text and no icon. Header icons open search or the ranking list, and the
 * empty-state view retries the load.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.LiveMainPresenter;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.util.StatusBarUtils;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.ui.view.LiveMainView;
import com.lanbebex.tadpolelive.ui.activities.AllListActivity;
import com.lanbebex.tadpolelive.ui.activities.MainSearchActivity;
import com.lanbebex.tadpolelive.ui.adapters.MainViewPagerAdapter;
import com.lanbebex.tadpolelive.ui.views.TabItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：频道标签与对应的频道页面
 */
public class LiveMainFragment extends BaseFragment implements LiveMainView {
    @BindView(R.id.title_indicator)
    TabLayout titleIndicator;
    @BindView(R.id.channels_vp)
    ViewPager channelsVp;

    @BindView(R.id.iv_week_start)
    ImageView iv_week_start;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    private LiveMainPresenter presenter;

    private MainViewPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_livemain;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        if (presenter == null) {
            presenter = new LiveMainPresenter(this);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtils.applyDefaultStatusBar(getActivity());

        // 状态栏占位
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());
        // The tab strip is pushed below the status bar only when that bar is taller than
        // pxToSp(activity, 21). A shorter bar leaves the layout's own margin in place.
        if (statusBarHeight > DensityUtils.pxToSp(getActivity(), 21f)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleIndicator.getLayoutParams();
            params.topMargin = statusBarHeight;
            titleIndicator.setLayoutParams(params);
        }
        // A transparent ripple color hides the press ripple on tabs.
        titleIndicator.setTabRippleColor(ColorStateList.valueOf(getContext().getResources().getColor(R.color.transparent)));
        channelsVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tabs and pages are created in pairs in showChannels, so page position i always
                // has a tab at index i.
                titleIndicator.getTabAt(position).select();
                // 首页进入关注页面
                if (position == 1) {
                    EventUtils.recordEvent("tongji_01", "首页进入关注页面");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        showLoading();
        presenter.load();
    }

    @Override
    public void showChannels(List<Channels.Channel> list) {
        List<Fragment> fragmentList = new ArrayList<>();
        // Tab i and page i belong to the same channel i, in list order; tabs are added plain here
        // and styled in initTabs.
        for (Channels.Channel channel : list) {
            titleIndicator.addTab(titleIndicator.newTab());
            fragmentList.add(createChannelFragment(channel));
        }
        pagerAdapter = new MainViewPagerAdapter(getChildFragmentManager(), fragmentList);
        channelsVp.setAdapter(pagerAdapter);
        // initTabs works on the tabs added above, so it must run after the loop.
        initTabs(list);
        channelsVp.setCurrentItem(0);
    }

    private void initTabs(List<Channels.Channel> channelList) {
        for (int i = 0; i < channelList.size(); i++) {
            // TabLayout selects the first added tab when it is added, before this custom view and
            // the listener below exist. That is why tab 0 is styled as selected by hand.
            TabLayout.Tab tab = titleIndicator.getTabAt(i);
            tab.setCustomView(R.layout.view_channel_tab_item);
            TabItemHolder tabItemHolder = new TabItemHolder(tab.getCustomView());
            tabItemHolder.nameView.setText(channelList.get(i).getName());
            if (i == 0) {
                updateTabStyle(tab.getCustomView(), true);
            }
        }
        titleIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab.getCustomView(), true);
                // The pager is moved only when it is not already on this index. A swipe that
                // selected the tab through onPageSelected therefore does not set the page a second
                // time.
                int index = titleIndicator.getSelectedTabPosition();
                if (channelsVp.getCurrentItem() != index) {
                    channelsVp.setCurrentItem(index, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab.getCustomView(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Chooses the page type by tag group id: 4500 gives RecommendFragment, 4501 gives
     * AttentionFragment, and any other id gives LiveChannelFragment. Each gets the channel in its
     * bundle under the key "channel".
     */
    private BaseFragment createChannelFragment(Channels.Channel channel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        if (channel.getTagGroupId() == 4500) {
            return RecommendFragment.createFragment(RecommendFragment.class, getActivity(), bundle);
        } else if (channel.getTagGroupId() == 4501) {
            return AttentionFragment.createFragment(AttentionFragment.class, getActivity(), bundle);
        } else {
            return LiveChannelFragment.createFragment(LiveChannelFragment.class, getActivity(), bundle);
        }
    }

    /**
     * b switches between the selected look (selected state, fake bold, 20sp, icon shown) and the
     * unselected look (16sp, icon gone). A fresh TabItemHolder wraps the same custom view on each
     * call.
     */
    private void updateTabStyle(View customView, boolean b) {
        TabItemHolder holder = new TabItemHolder(customView);
        holder.nameView.setSelected(b);
        holder.nameView.getPaint().setFakeBoldText(b);
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, b ? 20f : 16f);
        holder.iconView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @OnClick({ R.id.iv_week_start, R.id.iv_search, R.id.all_empty_lly })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_empty_lly:
                // Retry from the empty state: hide it, show loading and ask the presenter again,
                // the same steps as loadData.
                showEmptyState(false, false);
                showLoading();
                presenter.load();
                break;
            case R.id.iv_search:
                EventUtils.recordEvent("tongji_03", "点击搜索按钮");
                MainSearchActivity.start(getActivity());
                break;
            case R.id.iv_week_start:
                EventUtils.recordEvent("tongji_06", "点击榜单图标");
                AllListActivity.start(getActivity(), 0);
                break;

        }
    }
}
