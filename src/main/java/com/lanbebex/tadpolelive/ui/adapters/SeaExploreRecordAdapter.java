/*
 * Fills each exploration record row with the award name, result content and award time of one list
 * entry, passed to the views unchanged.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.ExploreRecordInfo;

/**
 * 探索记录 adapter
 */
public class SeaExploreRecordAdapter extends BaseQuickAdapter<ExploreRecordInfo.ListBean, BaseViewHolder> {
    /**
     * The layout passed in must contain the three text views that convert sets.
     */
    public SeaExploreRecordAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, ExploreRecordInfo.ListBean item) {
        helper.setText(R.id.tv_explore_name,item.getAwardName())
                .setText(R.id.tv_explore_result,item.getContent())
                .setText(R.id.tv_explore_time,item.getAwardTime());
    }
}
