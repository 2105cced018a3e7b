/*
 * Binds contribution-ranking rows from a list of RoomRankInfo.ListBean entries into RecyclerView
 * items, one row per entry. Each bind fills in a rank number, nickname and avatar, a level badge
 * found by drawable name, and a formatted value. The list is held by reference and read at bind
 * time.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomRankInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class ContributeListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, so changes the caller makes to this list show only after the caller
     * notifies the adapter.
     */
    private List<RoomRankInfo.ListBean> items;

    public ContributeListAdapter(List<RoomRankInfo.ListBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ContributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContributeViewHolder(View.inflate(parent.getContext(), R.layout.item_contribute_rv, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int positionFinal = position;
        final ContributeViewHolder contributeViewHolder = (ContributeViewHolder) holder;
        RoomRankInfo.ListBean listBean = items.get(positionFinal);
        // Rank numbers start at 4, not 1: index 0 shows "4" and index 5 shows "9".
        contributeViewHolder.noText.setText((positionFinal + 4) + "");
        contributeViewHolder.nicknameText.setText(listBean.getNickname());
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), listBean.getAvatar(), contributeViewHolder.avatarImage);
        Context context = MainApplication.getInstance().getApplicationContext();
        // The badge is looked up by name at runtime. CommonUtils.min combines the level with 29,
        // and the result becomes the suffix of user_level_, so a result of 12 gives user_level_12.
        // getIdentifier returns 0 when the package has no drawable with that name.
        int resid = context.getResources().getIdentifier("user_level_" + CommonUtils.min(listBean.getLevel(), 29), "drawable", context.getPackageName());
        contributeViewHolder.levelImage.setImageResource(resid);
        contributeViewHolder.moneyText.setText(CommonUtils.formatCountWithUnit(listBean.getValue(), "0.0"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the five child views once per inflated row, so binds do not repeat findViewById.
     */
    public class ContributeViewHolder extends RecyclerView.ViewHolder {
        private TextView noText;
        private TextView nicknameText;
        private TextView moneyText;
        private RoundedImageView avatarImage;
        private ImageView levelImage;

        public ContributeViewHolder(@NonNull View itemView) {
            super(itemView);
            noText = itemView.findViewById(R.id.tv_contribute_no);
            nicknameText = itemView.findViewById(R.id.tv_contribute_nickname);
            moneyText = itemView.findViewById(R.id.tv_contribute_money);
            avatarImage = itemView.findViewById(R.id.riv_contribute_avatar);
            levelImage = itemView.findViewById(R.id.iv_contribute_level);
        }
    }

}
