/*
 * Binds AnchorItem rows for anchor lists whose mode comes from MyAnchorPresenter. Every row gets a
 * nickname, level icon and avatar. The presenter's subscribe and love-team flags decide whether a
 * follow button or a love-team badge is also filled in. The caller passes in the layout, so it
 * must contain every view id used here.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.MyAnchorPresenter;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.chat.parser.LevelIcons;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;

public class MyAnchorAdapter extends BaseQuickAdapter<AnchorItem, BaseViewHolder> {
    private MyAnchorPresenter presenter;

    public MyAnchorAdapter(int layoutResId, MyAnchorPresenter presenter) {
        super(layoutResId);
        this.presenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, AnchorItem anchorItem) {
        int levelRes = LevelIcons.getAnchorLevelRes(anchorItem.getLevelValue());
        // setGone takes a visible flag. The days-left text shows in guard or love-team mode, and
        // status_tv shows only when the live status equals "T". A surplus day of 7 gives "剩余7天".
        helper.setText(R.id.nickname_tv, anchorItem.getNickname())
                .setImageResource(R.id.level_iv, levelRes)
                .setText(R.id.guard_retainday_tv, String.format("剩余%1$s天", anchorItem.getSurplusDay() + ""))
                .setGone(R.id.guard_retainday_tv, presenter.isGuard() || presenter.isLoveTeam())
                .setGone(R.id.status_tv, TextUtils.equals("T", anchorItem.getLiveStatus()));

        if (!TextUtils.isEmpty(anchorItem.getAvatar())) {
            ImageLoadUtils.loadUrlImage(mContext, anchorItem.getAvatar(), (ImageView) helper.getView(R.id.avatar_iv));
        }

        if (presenter.isSubscribe()) {
            boolean isAttention = anchorItem.isAttention();
            helper.setText(R.id.attention_tv, isAttention ? "已关注" : "关注")
                    .setTextColor(R.id.attention_tv, Color.parseColor(isAttention ? "#1CD388" : "#FFFFFF"))
                    .setGone(R.id.attention_tv, true)
                    .addOnClickListener(R.id.attention_tv)
                    .getView(R.id.attention_tv)
                    .setSelected(isAttention);
        }

        if (presenter.isLoveTeam()) {
            helper.setBackgroundRes(R.id.tv_love_level, LevelIcons.getLoveLevelRes(anchorItem.getTeamLevel()))
                    .setText(R.id.tv_love_level, anchorItem.getTeamName())
                    .setGone(R.id.tv_love_level, true)
                    .setText(R.id.guard_retainday_tv, String.format("剩余%1$s天", anchorItem.getSurplusDay() + ""));
        }
    }
}
