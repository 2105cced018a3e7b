/*
 * Shows a bottom-anchored dialog that holds three child pages in a ViewPager the user cannot
 * swipe, so pages change only through callbacks. The child pages call back into this fragment to
 * switch to the record page (index 1), the rule page (index 2) or back to the main page (index 0).
 * Ticket requests are passed on to the listener set by setOnIntentListener. The programId read in
 * setArguments is copied into the main page's arguments when the view is built, so arguments must
 * be set before the view is created.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import java.util.ArrayList;

/**
 * <p>深海探险游戏入口</p>
 *
 */
public class HeightSeaExploreFragment extends BaseTransparentDialogFragment implements
        ExploreMainFragment.ExploreActionListener, ExploreRecordFragment.OnBackListener,
        ExploreRuleFragment.RuleIntentListener{


    /*
     * 底部游戏内容区域图片
     * */
    @BindView(R.id.iv_bg_content)
    ImageView iv_bg_content;

    /*
     * 深海探险头像
     * */
    @BindView(R.id.iv_head)
    ImageView iv_head;

    /*
     *页面容器
     * */
    @BindView(R.id.vp_explore_dialog)
    NotScrollViewPager vp_explore_dialog;

    /*
     *各页面的 fragment
     * */
    private ArrayList<Fragment> pages = new ArrayList<>();

    /**
     * Holds the view bindings made in onCreateView; onDestroyView releases them.
     */
    private Unbinder binder;
    /**
     * Defaults to 0 when the arguments carry no "programId"; it is read only when onCreateView
     * builds the main page.
     */
    private int programId;
    /**
     * Receives the getTicket calls forwarded from the main page, so it must be set before that
     * page asks for a ticket.
     */
    private ExploreMainFragment.ExploreActionListener intentListener;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here because a DialogFragment builds its dialog after onCreate, so a
        // later call would not apply to it.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the window to the bottom edge at full width, with its height following the
        // content.
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null){
           // Reading the id as soon as arguments arrive keeps it in place for onCreateView.
           programId = args.getInt("programId",0);
        }
    }

    @OnClick({R.id.iv_bg_content, R.id.fragment_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_root:
                dismiss();
                break;
            // Binding this case makes the content image take its own taps, so tapping the game
            // area does not reach the root and close the dialog; only taps on the root outside it
            // dismiss.
            case R.id.iv_bg_content:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { View view = inflater.inflate(R.layout.layout_sea_explore_fragment, container, false);
        binder = ButterKnife.bind(this, view);
        ImageLoadUtils.loadResourceImage(MainApplication.getInstance().getApplicationContext(), R.drawable.bg_sea_explore, iv_bg_content);
        ImageLoadUtils.loadResourceImage(MainApplication.getInstance().getApplicationContext(), R.drawable.ic_head_explore, iv_head);

        // Pages are added in the order main, record, rule, and onBack, openExploreRecord and
        // openExploreRule rely on positions 0, 1 and 2; reordering the adds would send them to the
        // wrong page.
        ExploreMainFragment mainFragment = new ExploreMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("programId",programId);
        mainFragment.setArguments(bundle);
        ExploreRuleFragment ruleFragment = new ExploreRuleFragment();
        ExploreRecordFragment recordFragment = new ExploreRecordFragment();
        //设置监听
        mainFragment.setOnIntentListener(this);
        ruleFragment.setOnIntentListener(this);
        recordFragment.setOnIntentListener(this);
        pages.add(mainFragment);
        pages.add(recordFragment);
        pages.add(ruleFragment);
        //去掉viewPage的滑动效果
        vp_explore_dialog.setCanScroll(false);
        // The adapter hands out the same fragment instances held in pages rather than creating new
        // ones per position.
        vp_explore_dialog.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields are null, so the page-switching callbacks must run only
        // while the view exists.
        binder.unbind();
    }

    @Override
    public void openExploreRule() {
        //打开规则
        vp_explore_dialog.setCurrentItem(2);

    }

    @Override
    public void openExploreRecord() {
        //打开探险记录
        vp_explore_dialog.setCurrentItem(1);

    }

    @Override
    public void getTicket() {
        //领取门票数量
        intentListener.getTicket();
    }

    @Override
    public void onBack() {
        //返回主界面
        vp_explore_dialog.setCurrentItem(0);
    }


    public void setOnIntentListener(ExploreMainFragment.ExploreActionListener intentListener) {
        this.intentListener = intentListener;
    }
}
