/*
 * Recharge screen: a grid of recharge items, a choice of payment channel between WeChat and
 * Alipay, and an order button. RechargePresenter holds the selected item, the channel flag and the
 * channel list; the activity only mirrors them in its views. Orders go through createOrder. The
 * payment outcome arrives as a PayResultEvent on EventBus, because the public @Subscribe method
 * makes BaseActivity register the screen, and onPayResult hands it to the presenter.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.events.PayResultEvent;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;
import com.lanbebex.tadpolelive.presenter.RechargePresenter;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.adapters.RechargeItemAdapter;
import com.lanbebex.tadpolelive.ui.view.RechargeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 充值：选择充值项与支付渠道后下单，支付结果由 PayResultEvent 交给 presenter
 */
public class RechargeListActivity extends BaseActivity<RechargePresenter> implements RechargeView {

    /**
     * Check marks for the two channels. updateChannelIcons always shows exactly one of them.
     */
    private View wxSelectedIv;
    private View aliSelectedIv;
    private RechargeItemAdapter adapter;
    // 当前选中的充值项 View
    private View selectedItemView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_list;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // Must exist before initViews, which calls updateChannelIcons and reads the presenter's
        // channel flag.
        presenter = new RechargePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title_tv)).setText("充值");
        wxSelectedIv = findViewById(R.id.wx_selected_iv);
        aliSelectedIv = findViewById(R.id.ali_selected_iv);
        findViewById(R.id.back_iv).setOnClickListener(this::onViewClicked);
        findViewById(R.id.wx_pay_rl).setOnClickListener(this::onViewClicked);
        findViewById(R.id.ali_pay_rl).setOnClickListener(this::onViewClicked);
        findViewById(R.id.recharge_tv).setOnClickListener(this::onViewClicked);
        // Shows the presenter's starting channel before the user taps anything.
        updateChannelIcons();

        adapter = new RechargeItemAdapter(R.layout.item_recharge);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Null before the first tap, so there is nothing to clear then.
                if (selectedItemView != null) {
                    selectedItemView.setSelected(false);
                }
                view.setSelected(true);
                selectedItemView = view;
                // The presenter stores the item at the tapped position, and the order uses it.
                presenter.setSelectedItem(adapter.getItem(position));
            }
        });
        RecyclerView rechargeRv = findViewById(R.id.recharge_rv);
        // Three items per row.
        rechargeRv.setLayoutManager(new GridLayoutManager(this, 3));
        rechargeRv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Two requests are started here; their results both arrive in onDataReceived.
        presenter.loadRechargeItems();
        presenter.loadRechargeChannels();
    }

    @Override
    public void onDataReceived(Object data, String tag) {
        // 渠道列表由 presenter 自己保存，这里只显示充值项
        if (data instanceof RechargeItemList) {
            // Any payload that is not a RechargeItemList is ignored here.
            adapter.setNewData(((RechargeItemList) data).getList());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.wx_pay_rl:
                // Updates the flag first and then redraws, so the icons follow the presenter's
                // state.
                presenter.setUseWechat(true);
                updateChannelIcons();
                break;
            case R.id.ali_pay_rl:
                presenter.setUseWechat(false);
                updateChannelIcons();
                break;
            case R.id.recharge_tv:
                // 不使用优惠券
                presenter.createOrder(this, 0, 0);
                break;
        }
    }

    /**
     * Must be public for EventBus and for BaseActivity's getMethods check. ThreadMode.MAIN
     * delivers the event on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResult(PayResultEvent event) {
        presenter.doPayResult(event);
    }

    private void updateChannelIcons() {
        // Example: when isUseWechat() is true, the WeChat mark is visible and the Alipay mark is
        // gone; when it is false, the opposite holds.
        wxSelectedIv.setVisibility(presenter.isUseWechat() ? View.VISIBLE : View.GONE);
        aliSelectedIv.setVisibility(presenter.isUseWechat() ? View.GONE : View.VISIBLE);
    }
}
