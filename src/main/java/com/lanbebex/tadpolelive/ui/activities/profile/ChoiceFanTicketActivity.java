/*
 * Lists the user's coupons. loadData asks RechargePresenter to load them. The result comes back
 * through onDataReceived, which fills the CouponAdapter and shows an empty hint when there are no
 * coupons.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.CouponInfo;
import com.lanbebex.tadpolelive.presenter.RechargePresenter;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.adapters.CouponAdapter;
import com.lanbebex.tadpolelive.ui.view.RechargeView;

/**
 * @desc 我的优惠券（recharge/findCoupon）
 */
public class ChoiceFanTicketActivity extends BaseActivity<RechargePresenter> implements RechargeView {

    /**
     * Created in initViews, which runs before loadData starts the request.
     */
    private CouponAdapter adapter;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ChoiceFanTicketActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_fan_ticket;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The presenter receives this activity as its RechargeView.
        presenter = new RechargePresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.title_tv)).setText("我的优惠券");
        findViewById(R.id.back_iv).setOnClickListener(v -> goBack());
        adapter = new CouponAdapter(R.layout.item_coupon);
        RecyclerView couponRv = findViewById(R.id.rv_coupon);
        couponRv.setLayoutManager(new LinearLayoutManager(this));
        couponRv.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        super.loadData();
        presenter.loadCoupons();
    }

    @Override
    public void onDataReceived(Object data, String tag) {
        // 没有优惠券时显示空提示
        adapter.setNewData(data == null ? null : ((CouponInfo) data).getList());
        // BaseQuickAdapter turns a null list into an empty one, so getData() is never null here,
        // and a null payload also shows the hint.
        findViewById(R.id.tv_empty).setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
