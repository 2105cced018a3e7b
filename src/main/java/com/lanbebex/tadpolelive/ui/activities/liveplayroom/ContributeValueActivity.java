/*
 * Shows a three-page contribution ranking screen for one program, with a scene page, a week page
 * and a month page, each a fragment that receives the programId passed through start(). initViews
 * makes the back button and the three tab labels click targets and builds the fragment list.
 * initViewPager hands that list to a FragmentStatePagerAdapter and listens for page changes. Tab
 * taps and swipes both go through updateTabStyle, so the highlighted label follows the page index
 * 0, 1 or 2.
 */
package com.lanbebex.tadpolelive.ui.activities.liveplayroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.MonthListFragment;
import com.lanbebex.tadpolelive.ui.fragments.SceneListFragment;
import com.lanbebex.tadpolelive.ui.fragments.WeekListFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContributeValueActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView back_iv;
    @BindView(R.id.vp_contribute)
    ViewPager contribute_vp;
    @BindView(R.id.tv_scene_value)
    TextView scene_value_tv;
    @BindView(R.id.tv_week_value)
    TextView week_value_tv;
    @BindView(R.id.tv_month_value)
    TextView month_value_tv;
    /**
     * Holds the pages in tab order: index 0 is scene, 1 is week and 2 is month. The adapter,
     * onPageSelected, onClick and updateTabStyle all rely on that order.
     */
    private ArrayList<Fragment> fragments  = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLoginedEvent(LoginedEvent event) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contribute_value;
    }

    @Override
    protected void initViews() {
        super.initViews();
        back_iv.setOnClickListener(this);
        scene_value_tv.setOnClickListener(this);
        week_value_tv.setOnClickListener(this);
        month_value_tv.setOnClickListener(this);
        // One Bundle carries programId to all three fragments. When the launching intent lacks the
        // extra, getIntExtra yields 0 and each fragment gets 0.
        Bundle bundle = new Bundle();
        bundle.putInt("programId",getIntent().getIntExtra("programId",0));
        SceneListFragment sceneListFragment = new SceneListFragment();
        sceneListFragment.setArguments(bundle);
        WeekListFragment weekListFragment = new WeekListFragment();
        weekListFragment.setArguments(bundle);
        MonthListFragment monthListFragment = new MonthListFragment();
        monthListFragment.setArguments(bundle);
        // The order of these adds fixes the page indices used by onClick and updateTabStyle.
        // Reordering them would highlight a label that does not match the page shown.
        fragments.add(sceneListFragment);
        fragments.add(weekListFragment);
        fragments.add(monthListFragment);
    }

    @Override
    protected void initViewPager() {
        super.initViewPager();
        // getItem and getCount read fragments when they are called, so the list must already hold
        // its three entries when the pager first asks for pages. With an empty list, getCount is 0
        // and the pager shows nothing.
        contribute_vp.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        contribute_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the label highlight in step with swipes. A position outside 0 to 2 matches
                // no case and leaves the labels unchanged.
                switch (position){
                    case 0:
                        updateTabStyle(0);
                        break;
                    case 1:
                        updateTabStyle(1);
                        break;
                    case 2:
                        updateTabStyle(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_scene_value:
                // The style is set directly because setCurrentItem on the page already shown does
                // not fire onPageSelected. When the page does change, onPageSelected applies the
                // same style again, which changes nothing.
                updateTabStyle(0);
                contribute_vp.setCurrentItem(0,true);
                break;
            case R.id.tv_week_value:
                updateTabStyle(1);
                contribute_vp.setCurrentItem(1,true);
                break;
            case R.id.tv_month_value:
                updateTabStyle(2);
                contribute_vp.setCurrentItem(2,true);
                break;
        }
    }

    /**
     * Highlights exactly one label. The chosen one gets the main app color, the
     * bg_dialog_more_cancel background and fake bold text. The other two revert to white, no
     * background (resource id 0 clears it) and normal weight. An index other than 0, 1 or 2
     * changes nothing.
     */
    private void updateTabStyle(int index) {
        switch (index) {
            case 0:
                scene_value_tv.setTextColor(getResources().getColor(R.color.app_main_color));
                scene_value_tv.setBackgroundResource(R.drawable.bg_dialog_more_cancel);
                scene_value_tv.getPaint().setFakeBoldText(true);

                week_value_tv.setTextColor(getResources().getColor(R.color.white));
                week_value_tv.setBackgroundResource(0);
                week_value_tv.getPaint().setFakeBoldText(false);

                month_value_tv.setTextColor(getResources().getColor(R.color.white));
                month_value_tv.setBackgroundResource(0);
                month_value_tv.getPaint().setFakeBoldText(false);

                break;
            case 1:
                scene_value_tv.setTextColor(getResources().getColor(R.color.white));
                scene_value_tv.setBackgroundResource(0);
                scene_value_tv.getPaint().setFakeBoldText(false);

                week_value_tv.setTextColor(getResources().getColor(R.color.app_main_color));
                week_value_tv.setBackgroundResource(R.drawable.bg_dialog_more_cancel);
                week_value_tv.getPaint().setFakeBoldText(true);

                month_value_tv.setTextColor(getResources().getColor(R.color.white));
                month_value_tv.setBackgroundResource(0);
                month_value_tv.getPaint().setFakeBoldText(false);
                break;
            case 2:
                scene_value_tv.setTextColor(getResources().getColor(R.color.white));
                scene_value_tv.setBackgroundResource(0);
                scene_value_tv.getPaint().setFakeBoldText(false);

                week_value_tv.setTextColor(getResources().getColor(R.color.white));
                week_value_tv.setBackgroundResource(0);
                week_value_tv.getPaint().setFakeBoldText(false);

                month_value_tv.setTextColor(getResources().getColor(R.color.app_main_color));
                month_value_tv.setBackgroundResource(R.drawable.bg_dialog_more_cancel);
                month_value_tv.getPaint().setFakeBoldText(true);
                break;
        }
    }

    /**
     * Launch helper. The key "programId" must match the one read back in initViews, or the
     * fragments receive 0.
     */
    public static void start(Context context, int programId) {
        Intent intent = new Intent(context, ContributeValueActivity.class);
        intent.putExtra("programId",programId);
        context.startActivity(intent);
    }
}
