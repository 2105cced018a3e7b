/*
 * A full-width dialog anchored at the bottom, holding a two-page pager with the team main page and
 * the rules page. It passes programId, userIdentify and anchorAvatar to the main page and is the
 * listener for both pages. showRulePage and onBack switch pages, dismissDialog closes the dialog,
 * and notifyListener forwards to the DialogActionListener given through setListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class LoveTeamDialogFragment extends BaseTransparentDialogFragment implements ExploreRuleFragment.RuleIntentListener, LoveTeamMainFragment.LoveTeamMainListener {

    private Unbinder unbinder;
    @BindView(R.id.vp_love_team)
    NotScrollViewPager vp_love_team;

    private int programId;
    private int userIdentify;
    private String anchorAvatar;
    /**
     * Must be set before the main page calls notifyListener, which uses it without a null check.
     */
    private DialogActionListener listener;

    /**
     * Filled in onCreateView and served by the adapter by position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, so it belongs in onCreate and not in
        // onStart.
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    /**
     * These values are copied into the main page's Bundle in onCreateView, so arguments must be
     * set before the view is created.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.programId = args.getInt("programId", 0);
            this.userIdentify = args.getInt("userIdentify", 0);
            this.anchorAvatar = args.getString("anchorAvatar", "");
        }
    }

    /**
     * super.onStart shows the dialog first. The window is then pinned to the bottom at full width
     * and content height each time the dialog starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_love_team_root, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Only the main page receives the dialog's arguments; the rules page gets just the intent
        // listener.
        LoveTeamMainFragment love_team_fragment = new LoveTeamMainFragment();
        Bundle args = new Bundle();
        args.putInt("programId", programId);
        args.putInt("userIdentify", userIdentify);
        args.putString("anchorAvatar", anchorAvatar);
        love_team_fragment.setArguments(args);
        love_team_fragment.setListener(this);

        LoveTeamRuleFragment love_team_rule_fragment = new LoveTeamRuleFragment();
        love_team_rule_fragment.setOnIntentListener(this);

        // The order fixes the page indices: 0 is the team page and 1 is the rules page.
        // onBack and showRulePage depend on it.
        fragments.add(love_team_fragment);
        fragments.add(love_team_rule_fragment);

        // Pager scrolling is turned off, so the page switches made here come from setCurrentItem
        // in showRulePage and onBack.
        vp_love_team.setCanScroll(false);
        vp_love_team.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances built above instead of creating new ones, so the listeners
                // set on them stay attached.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the pager binding after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }


    @Override
    public void showRulePage() {
        vp_love_team.setCurrentItem(1);
    }

    @Override
    public void notifyListener() {
        // Forwards the main page's event to the dialog's host listener.
        listener.onDialogAction();
    }

    @Override
    public void onBack() {
        vp_love_team.setCurrentItem(0);
    }

    /**
     * Implemented by the host to hear about actions that the main page reports through
     * notifyListener.
     */
    public interface DialogActionListener {
        void onDialogAction();
    }

    public void setListener(DialogActionListener listener) {
        this.listener =listener;
    }
}
