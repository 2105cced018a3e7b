/*
 * Shows a bottom dialog covering 60% of the screen height with two swipeable pages, an audience
 * list and a manager list, both built with the same programId. Tapping a page's title or count
 * text switches pages, and a page change moves the underline between the left and right header
 * lines. The child pages report clicks and counts back through callbacks. Counts update the header
 * text, and clicks from either list are forwarded to the single LineAudienceListener, which must
 * be set through setListener before any click arrives.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;

import java.util.ArrayList;

public class LineAudienceDialogFragment extends BaseTransparentDialogFragment
        implements LineAudienceFragment.OnAudienceActionListener,
        LineAudienceManagerFragment.OnManagerActionListener{

    private Unbinder binder;
    /**
     * Gets clicks from both pages through one method, so it cannot tell which list sent them.
     */
    private LineAudienceListener listener;

    /*
     * viewPager
     * */
    @BindView(R.id.vp_line_audience)
    ViewPager line_audience_vp;

    /**
     * Stays 0 unless the arguments carry a "programId"; it is copied into both child pages when
     * the view is built.
     */
    private int programId;

    /*
     * 顶部两条线的操作
     * */
    @BindView(R.id.v_line_head_left)
    View line_left;

    @BindView(R.id.v_line_head_right)
    View line_right;

    @BindView(R.id.tv_line_audience)
    TextView tv_line_audience;

    @BindView(R.id.tv_line_manager)
    TextView tv_line_manager;

    /*
     * 观众总数和管理员总数
     * */
    @BindView(R.id.tv_line_num)
    TextView tv_line_num;

    @BindView(R.id.tv_line_manager_num)
    TextView tv_line_manager_num;

    /*
     * 各页面的 fragment
     * */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null){
           // Read here so the value is already in place when onCreateView passes it on.
           programId = args.getInt("programId",0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is a fixed share of the screen rather than of the content: on a display
            // 1920 pixels tall, 1920 * 0.6 = 1152 pixels, with any fraction dropped by the int
            // cast.
            DisplayMetrics dm = MainApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics();
            params.height = (int) (dm.heightPixels * 0.6);
            window.setAttributes(params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_line_audience, container, false);
        binder = ButterKnife.bind(this, view);

        LineAudienceFragment  lineAudienceFragment = new LineAudienceFragment ();
        // Both child pages receive this one Bundle object, so they share the same arguments
        // instance holding the same programId.
        Bundle envPkBundle = new Bundle();
        envPkBundle.putInt("programId",programId);
        lineAudienceFragment.setArguments(envPkBundle);
        lineAudienceFragment.setListener(this);

        LineAudienceManagerFragment  lineAudienceManagerFragment = new LineAudienceManagerFragment();
        lineAudienceManagerFragment.setArguments(envPkBundle);
        lineAudienceManagerFragment.setListener(this);
        // The add order fixes the positions: 0 is the audience page and 1 the manager page, and
        // both onPageSelected and onViewClicked assume this.
        fragments.add(lineAudienceFragment);
        fragments.add(lineAudienceManagerFragment);
        line_audience_vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        line_audience_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the underline under the selected title stays visible; positions other than
                // 0 and 1 change nothing.
                if (position == 0){
                    if (line_left.getVisibility() == View.GONE){
                        line_left.setVisibility(View.VISIBLE);
                    }
                    if (line_right.getVisibility() == View.VISIBLE){
                        line_right.setVisibility(View.GONE);
                    }
                }else if (position == 1){
                    if (line_right.getVisibility() == View.GONE){
                        line_right.setVisibility(View.VISIBLE);
                    }
                    if (line_left.getVisibility() == View.VISIBLE){
                        line_left.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @OnClick({R.id.tv_line_audience, R.id.tv_line_num, R.id.tv_line_manager_num, R.id.tv_line_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_line_audience:
            case R.id.tv_line_num:
                // The title and the count of each side act as one tab; the page changes only when
                // the other page is showing, so tapping the current tab does nothing.
                if (line_audience_vp.getCurrentItem() == 1){
                    line_audience_vp.setCurrentItem(0);
                }
                break;
            case R.id.tv_line_manager_num:
            case R.id.tv_line_manager:
                if (line_audience_vp.getCurrentItem() == 0){
                    line_audience_vp.setCurrentItem(1);
                }
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, so count and page callbacks that touch them must arrive
        // while the view exists.
        binder.unbind();
    }

    @Override
    public void onAudienceClick(int annoymity) {
        listener.onAudienceAction(annoymity);
    }

    @Override
    public void onTotalChanged(int total) {
        // Concatenating with an empty string turns the count into text; passing the int directly
        // would make setText treat it as a string resource id.
        tv_line_num.setText(""+total);
    }

    @Override
    public void onManagerClick(int annoymity) {
        // Manager clicks go to the same callback as audience clicks.
        listener.onAudienceAction(annoymity);
    }

    @Override
    public void onManagerCountChanged(int curr, int total) {
        // Shows the two numbers as a ratio; for example, curr 3 and total 10 display as "3/10".
        tv_line_manager_num.setText(curr + "/" + total);

    }


    public void setListener(LineAudienceListener listener) {
        this.listener = listener;
    }

    /*
     *
     * 观众列表或管理员列表点击时的回调
     * */
    public interface LineAudienceListener{
        /**
         * Receives the int reported by whichever list was clicked.
         */
        void onAudienceAction(int annoymity);
    }
}
