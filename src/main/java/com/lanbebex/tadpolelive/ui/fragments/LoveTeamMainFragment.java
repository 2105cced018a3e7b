/*
 * Loads love team info for the current user and room, then fills the header name and intimacy. On
 * the first response only, it builds the power, task and member pages from that info and puts them
 * in a child pager. Tab text is bold for the selected page and follows pager swipes and tab taps.
 * Joining from any page calls onJoined, which reloads the header and refreshes all three pages.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lanbebex.tadpolelive.entity.LiveHome.LoveTeamInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 真爱团主页：团信息头部，下方是特权、任务、成员三页。三页的参数来自 room/getLoveTeamInfo，
 * 所以在信息返回后才创建
 */
public class LoveTeamMainFragment extends BaseFragment {

    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.riv_avatar)
    RoundedImageView riv_avatar;
    @BindView(R.id.iv_question)
    ImageView iv_question;
    @BindView(R.id.tv_love_value)
    TextView tv_love_value;
    @BindView(R.id.tv_love_value_go)
    TextView tv_love_value_go;
    @BindView(R.id.tv_love_num)
    TextView tv_love_num;
    @BindView(R.id.tv_love_num_go)
    TextView tv_love_num_go;
    @BindView(R.id.tv_love_power)
    TextView tv_love_power;
    @BindView(R.id.tv_love_task)
    TextView tv_love_task;
    @BindView(R.id.tv_love_member)
    TextView tv_love_member;
    @BindView(R.id.vp_love_list)
    ViewPager vp_love_list;

    /**
     * Set only in the setArguments override. Without arguments they stay 0 and null, and the
     * defaults used there are 0 and "".
     */
    private int programId;
    private int userIdentify;
    private String anchorAvatar;

    /**
     * Must be set before use. The rule icon, task actions and gift actions call it without a null
     * check.
     */
    private LoveTeamMainListener listener;

    /**
     * Empty until the first successful info response, so it also marks whether the child pages
     * have been created.
     */
    private List<Fragment> pages = new ArrayList<>();
    private LovePowerFragment powerFragment;
    private LoveTaskFragment taskFragment;
    private LoveMemberFragment memberFragment;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);
            userIdentify = args.getInt("userIdentify", 0);
            anchorAvatar = args.getString("anchorAvatar", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_love_team_main;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The avatar comes from the arguments, so it shows before the network response arrives.
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), anchorAvatar, riv_avatar);
        vp_love_list.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabStyles(position);
            }
        });
        // The page listener fires only on a change, so the first tab is bolded here by hand.
        updateTabStyles(0);
    }

    @Override
    protected void loadData() {
        loadLoveInfo();
    }

    @OnClick({R.id.iv_question, R.id.tv_love_value_go, R.id.tv_love_num_go, R.id.tv_love_power, R.id.tv_love_task, R.id.tv_love_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_question:
                listener.showRulePage();
                break;
            case R.id.tv_love_power:
                vp_love_list.setCurrentItem(0);
                break;
            case R.id.tv_love_value_go: // 做任务涨亲密值
            case R.id.tv_love_task:
                vp_love_list.setCurrentItem(1);
                break;
            case R.id.tv_love_num_go:
            case R.id.tv_love_member:
                vp_love_list.setCurrentItem(2);
                break;
        }
    }

    private void loadLoveInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getLoveTeamInfo");
        params.put("programId", programId);
        params.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doGetLoveInfo(params).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<LoveTeamInfo>>() {
            @Override
            public void onSuccessResponse(ApiResponse<LoveTeamInfo> response) {
                LoveTeamInfo info = response.getData();
                // A response without data leaves the header as it was and the pages uncreated, so
                // a later call can still build them.
                if (info == null) {
                    return;
                }
                tv_name.setText(info.getTeamName());
                tv_love_value.setText(CommonUtils.formatNumber(info.getIntimacy(), ","));
                // Later reloads, after a task or a join, update only the header. The pages keep
                // the arguments from the first response and are refreshed through their own
                // methods.
                if (pages.isEmpty()) {
                    initPages(info);
                }
            }
        }));
    }

    /**
     * Builds one argument bundle from the first response and gives each page its own copy. It then
     * wires the pages' callbacks back to this fragment and installs the pager adapter.
     */
    private void initPages(LoveTeamInfo info) {
        Bundle args = new Bundle();
        args.putInt("programId", programId);
        args.putInt("userIdentify", userIdentify);
        args.putInt("teamId", info.getTeamId());
        args.putBoolean("isJoin", info.isIsJoin());
        args.putString("team_name", info.getTeamName());
        args.putInt("love_level", info.getLevel());
        // 任务页与成员页的亲密值参数名不同
        args.putLong("my_value", info.getIntimacy());
        args.putLong("myValue", info.getIntimacy());
        // With an empty goods list, openValue and openType are left out, and each page falls back
        // to its own default.
        if (ListUtils.isNotEmpty(info.getGoodsList())) {
            // 加入按钮按第一档价格开通
            args.putInt("openValue", info.getGoodsList().get(0).getCoin());
            args.putInt("openType", info.getGoodsList().get(0).getType());
        }

        powerFragment = new LovePowerFragment();
        // Each page gets a separate copy of the bundle, so keys one page adds or changes do not
        // reach the others.
        powerFragment.setArguments(new Bundle(args));
        powerFragment.setOnClickListener(this::onJoined);
        taskFragment = new LoveTaskFragment();
        taskFragment.setArguments(new Bundle(args));
        taskFragment.setListener(new LoveTaskFragment.LoveTaskListener() {
            @Override
            public void onTaskAction() {
                // A task action closes the whole dialog through the host.
                listener.dismissDialog();
            }

            @Override
            public void onLoveValueChanged(long addValue) {
                // The added amount is not used; the header reloads the full info from the server
                // instead.
                loadLoveInfo();
            }

            @Override
            public void onGiftAction() {
                // 赠送类任务：打开送礼
                listener.notifyListener();
            }

            @Override
            public void onJoinSuccess() {
                onJoined();
            }
        });
        memberFragment = new LoveMemberFragment();
        memberFragment.setArguments(new Bundle(args));
        memberFragment.setOnClickListener(this::onJoined);

        pages.add(powerFragment);
        pages.add(taskFragment);
        pages.add(memberFragment);
        // 三页都保持创建，加入后可以一起刷新
        vp_love_list.setOffscreenPageLimit(pages.size() - 1);
        // getItem returns the instances held in pages, and the child fragment manager nests them
        // in this fragment, so the page fields stay valid for onJoined.
        vp_love_list.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    /**
     * 任一页加入真爱团后，刷新头部与三页
     */
    private void onJoined() {
        // Only reachable from callbacks set in initPages, so the three page fields are non-null
        // here.
        loadLoveInfo();
        powerFragment.reload();
        taskFragment.loadLoveInfo(0);
        memberFragment.onJoined();
    }

    private void updateTabStyles(int position) {
        // The tab order must match the order pages were added (power 0, task 1, member 2), or the
        // wrong tab turns bold.
        TextView[] tabs = {tv_love_power, tv_love_task, tv_love_member};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public void setListener(LoveTeamMainListener listener) {
        this.listener = listener;
    }

    /**
     * Host callbacks: dismissDialog from a task action, showRulePage from the question icon,
     * notifyListener from a gift task.
     */
    public interface LoveTeamMainListener {
        void dismissDialog();

        void showRulePage();

        void notifyListener();
    }
}
