/*
 * Shows a bottom-anchored, full-width dialog whose pager holds two pages: the protect list at
 * index 0 and the open-protect page at index 1. Anchor and program details arrive through
 * setArguments and are copied into fields. onCreateView then passes them on to the two child
 * fragments. The children report back through the listener methods. A tapped user is forwarded to
 * resultListener, and openProject moves to page 1 for logged-in users. onBack returns to page 0,
 * and a successful purchase closes the dialog.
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

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import java.util.ArrayList;

public class DialogProtectListFragment extends BaseTransparentDialogFragment implements OpenProtectFragment.OnProtectListener, ProtectListFragment.OnIntentListener {
    private Unbinder binding;
    @BindView(R.id.vp_protect_dialog)
    NotScrollViewPager vp_protect_dialog;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ProtectResultListener resultListener;

    private int programId;

    // 当前主播信息
    private String anchorNickname;
    private int anchorId;
    private int anchorLevel;
    private String anchorAvatar;

    /**
     * Values are read here rather than in onCreate, so they must be supplied before the view is
     * created; missing keys fall back to 0 or an empty string.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            programId = args.getInt("programId", 0);

            anchorNickname = args.getString("anchorNickname","");
            anchorId = args.getInt("anchorId", 0);
            anchorLevel = args.getInt("anchorLevel", 0);
            anchorAvatar = args.getString("anchorAvatar","");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window size and gravity are applied in onStart, once the dialog window exists.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
            dialogWindow.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_protect_fragment, container, false);
        binding = ButterKnife.bind(this, view);

        // The list page gets only the program id in its Bundle at this point and reports back
        // through this dialog.
        ProtectListFragment protectListFragment = new ProtectListFragment();
        Bundle listFragmentBundle = new Bundle();
        listFragmentBundle.putInt("programId", programId);
        protectListFragment.setArguments(listFragmentBundle);
        protectListFragment.setOnIntentListener(this);

        // The anchor keys are put into the same Bundle object already given to the list fragment,
        // and that Bundle is also handed to OpenProtectFragment.
        listFragmentBundle.putString("anchorNickname", anchorNickname);
        listFragmentBundle.putInt("anchorId", anchorId);
        listFragmentBundle.putInt("anchorLevel", anchorLevel);
        listFragmentBundle.putString("anchorAvatar", anchorAvatar);
        OpenProtectFragment openProtectFragment = new OpenProtectFragment();
        openProtectFragment.setArguments(listFragmentBundle);
        openProtectFragment.setOnIntentListener(this);

        // List order fixes the page indexes used by openProject and onBack.
        fragments.add(protectListFragment);
        fragments.add(openProtectFragment);

        // Swiping is off, so pages change only through the child callbacks.
        vp_protect_dialog.setCanScroll(false);
        vp_protect_dialog.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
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
        // Clears the injected pager after the view is destroyed.
        binding.unbind();
    }

    @Override
    public void openProject() {
        // Guests stay on the list page and get a login prompt instead.
        if(MainApplication.getInstance().isLoggedIn()) {
            vp_protect_dialog.setCurrentItem(1);
        }else{
            ToastUtils.showToast("请登录");
        }
    }

    @Override
    public void onUserClick(int useId) {
        // setResultListener must have been called before a list user is tapped.
        resultListener.onProtectResult(useId);
    }

    @Override
    public void onBack() {
        vp_protect_dialog.setCurrentItem(0);
    }

    @Override
    public void onBuySuccess() {
        dismiss();
    }

    /**
     * Implemented by whoever opens the dialog, to receive the id of a tapped user.
     */
    public interface ProtectResultListener {
        void onProtectResult(int useId);
    }

    public void setResultListener(ProtectResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
