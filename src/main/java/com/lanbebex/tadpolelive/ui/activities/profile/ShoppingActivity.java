/*
 * Shows a three-page shop screen (VIP, green card, shop) in a ViewPager with a tab strip above it.
 * A page change, whether by swipe or by tapping a tab, reaches onPageSelected, which restyles the
 * tabs through updateTabStyles; tab taps only move the pager. The page index is the shared key:
 * the order of the fragments list, the cases in onPageSelected and the setCurrentItem indexes in
 * onViewClicked must all agree.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.fragments.GreenCardFragment;
import com.lanbebex.tadpolelive.ui.fragments.ShopFragment;
import com.lanbebex.tadpolelive.ui.fragments.VIPFragment;

import java.util.ArrayList;

public class ShoppingActivity extends BaseActivity {


    @BindView(R.id.tv_shopping_vip)
    TextView tv_shopping_vip;
    @BindView(R.id.tv_shopping)
    TextView tv_shopping;
    @BindView(R.id.v_line_vip)
    View v_line_vip;
    @BindView(R.id.v_line_shop)
    View v_line_shop;
    @BindView(R.id.tv_green_card)
    TextView tv_green_card;
    @BindView(R.id.v_line_card)
    View v_line_card;
    @BindView(R.id.vp_shopping)
    ViewPager vp_shopping;
    /**
     * Page list read by the adapter: index 0 is VIP, 1 is green card and 2 is shop, in the order
     * set in initViews.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();


    /**
     * Opens this screen from any Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShoppingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        VIPFragment vipFragment = new VIPFragment();
        ShopFragment shopFragment = new ShopFragment();
        GreenCardFragment greenCardFragment = new GreenCardFragment();
        /*添加到集合中*/
        fragments.add(vipFragment);
        // Green card is added before shop even though the shop fragment was built first, so green
        // card sits at index 1 and shop at index 2.
        fragments.add(greenCardFragment);
        fragments.add(shopFragment);

        // The adapter returns the fragment instances held in the list, so getCount is 3 here.
        vp_shopping.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // 设置切换监听
        vp_shopping.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fires only when the selected page changes, so tapping the tab of the page already
            // shown restyles nothing. It also does not run for the first page when the adapter is
            // set, so the starting look of the tabs comes from the layout.
            @Override
            public void onPageSelected(int position) {
                // 更新当前页选项卡样式
                switch (position) {
                    case 0://vip页
                        // The selected tab goes first and its underline goes in the fourth slot.
                        // The other two tabs and their lines follow in either order, because they
                        // are styled alike.
                        updateTabStyles(tv_shopping_vip, tv_shopping, tv_green_card, v_line_vip, v_line_shop, v_line_card);
                        break;
                    case 1://绿卡页
                        updateTabStyles(tv_green_card, tv_shopping, tv_shopping_vip, v_line_card, v_line_shop, v_line_vip);

                        break;
                    case 2://商城页
                        // For example, position 2 makes the shop tab bold and shows v_line_shop,
                        // while hiding v_line_vip and v_line_card.
                        updateTabStyles(tv_shopping, tv_shopping_vip, tv_green_card, v_line_shop, v_line_vip, v_line_card);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping;
    }

    /**
     * Tab taps only change the pager item; the styling follows through onPageSelected.
     */
    @OnClick({R.id.iv_back, R.id.tv_shopping_vip, R.id.tv_shopping, R.id.tv_green_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_shopping_vip:
                vp_shopping.setCurrentItem(0);//vip
                break;
            case R.id.tv_green_card:
                // The green card tab maps to index 1 to match its place in the fragments list.
                vp_shopping.setCurrentItem(1);//绿卡
                break;
            case R.id.tv_shopping:
                vp_shopping.setCurrentItem(2);//商城
                break;
        }
    }


    /**
     * 更新选项卡样式
     */
    private void updateTabStyles(TextView view1, TextView view2, TextView view3, View view4, View view5, View view6) {
        view1.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.login_333));
        view1.setTypeface(Typeface.DEFAULT_BOLD);
        view2.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.login_666));
        view2.setTypeface(Typeface.DEFAULT);
        view3.setTextColor(MainApplication.getInstance().getResources().getColor(R.color.login_666));
        view3.setTypeface(Typeface.DEFAULT);

        // Visibility is changed only from GONE to VISIBLE or the reverse, so a line left INVISIBLE
        // by the layout is not shown here. Repeating the call for the same tab leaves the views
        // unchanged.
        if (view4.getVisibility() == View.GONE) {
            view4.setVisibility(View.VISIBLE);
        }
        if (view5.getVisibility() == View.VISIBLE) {
            view5.setVisibility(View.GONE);
        }
        if (view6.getVisibility() == View.VISIBLE) {
            view6.setVisibility(View.GONE);
        }
    }
}
