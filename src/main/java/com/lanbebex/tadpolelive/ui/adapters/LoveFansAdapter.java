/*
 * Binds fan-ranking rows from LoveFansInfo.ListBean entries. Each row gets a rank number starting
 * at 4 and a nickname. Entries with a positive user id also get an avatar built from the id and
 * last update time, a love-level badge and an intimacy score. Entries with a user id of zero or
 * less appear as placeholders with a default avatar and no badge or score.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.LoveFansInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class LoveFansAdapter extends RecyclerView.Adapter {
    private List<LoveFansInfo.ListBean> items;
    /**
     * This text is drawn on every level badge. Set it with setLoveLevelLabel before rows bind,
     * otherwise badges show no text, because TextView treats null text as empty.
     */
    private String loveLevelLabel;

    public LoveFansAdapter(List<LoveFansInfo.ListBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public LoveFansViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LoveFansViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapter_fans, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int positionFinal = position;
        final LoveFansViewHolder viewHolder = (LoveFansViewHolder) holder;
        // Reset first because a recycled holder may still have valueText hidden from a placeholder
        // row.
        viewHolder.valueText.setVisibility(View.VISIBLE);
        LoveFansInfo.ListBean item = items.get(positionFinal);
        // Index 0 shows "4" and index 2 shows "6".
        viewHolder.numberText.setText((positionFinal + 4) + "");
        viewHolder.nicknameText.setText(item.getNickname());
        if(item.getUserId() > 0) {
            ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), CommonUtils.getAvatarUrl(item.getUserId(), item.getLastUpdateTime()), viewHolder.avatarImage);
            // The drawable id is resolved by CommonUtils.getDrawableIdWithSuffix from the
            // love_level_ prefix, the entry's love level and 20.
            int drawableId = CommonUtils.getDrawableIdWithSuffix("love_level_", item.getLoveLevel(), 20);
            viewHolder.levelText.setBackgroundResource(drawableId);
            viewHolder.levelText.setText(loveLevelLabel);
            viewHolder.valueText.setText("亲密值:" + item.getScore());
            // Re-shows a badge that a placeholder row may have hidden on this recycled holder.
            if (viewHolder.levelText.getVisibility() == View.GONE) {
                viewHolder.levelText.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.valueText.setVisibility(View.GONE);
            viewHolder.levelText.setVisibility(View.GONE);
            viewHolder.avatarImage.setImageResource(R.drawable.ic_default_avatar);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setLoveLevelLabel(String level) {
        this.loveLevelLabel = level;
    }

    public class LoveFansViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private TextView nicknameText;
        private TextView valueText;
        private RoundedImageView avatarImage;
        private TextView levelText;

        public LoveFansViewHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_fans_number);
            nicknameText = itemView.findViewById(R.id.tv_fans_nickname);
            valueText = itemView.findViewById(R.id.tv_fans_value);
            avatarImage = itemView.findViewById(R.id.riv_fans_avatar);
            levelText = itemView.findViewById(R.id.tv_fans_level);
        }
    }
}
