/*
 * Shows each recharge option as its coin count and a price prefixed with ¥, derived from the
 * item's recharge count.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.RechargeItemList;

/**
 * 充值项适配器 class
 */
public class RechargeItemAdapter extends BaseQuickAdapter<RechargeItemList.RechargeItem, BaseViewHolder> {

    public RechargeItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeItemList.RechargeItem item) {
        // The recharge count is divided by 100 and printed without decimals when exact: 600 gives
        // ¥6, 650 gives ¥6.5.
        holder.setText(R.id.coin_tv, "" + item.getChengCount())
                .setText(R.id.rmb_tv, "¥" + (item.getRechargeCount() % 100 == 0 ? item.getRechargeCount() / 100 + "" : item.getRechargeCount() / 100f + ""));
    }
}
