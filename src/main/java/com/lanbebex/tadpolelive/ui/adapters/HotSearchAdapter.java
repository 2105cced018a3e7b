/*
 * Shows hot-search entries as rows with an icon and a nickname. When a row's text is tapped, that
 * entry is turned into a ProgramInfo and passed to the listener set through setListener. The
 * adapter keeps the list it is given and reads it at bind time; the listener is the only way a tap
 * leaves the adapter.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.HotSearchInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;

import java.util.ArrayList;

public class HotSearchAdapter extends RecyclerView.Adapter {
    private ArrayList<HotSearchInfo.ListBean> items;
    private OnHotWordClickListener listener;

    public HotSearchAdapter(ArrayList<HotSearchInfo.ListBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public HotWorldViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotWorldViewHolder(View.inflate(parent.getContext(), R.layout.item_hot_word, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotWorldViewHolder hotWorldViewHolder = (HotWorldViewHolder) holder;
        HotSearchInfo.ListBean item = items.get(position);
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), item.getIcon(), hotWorldViewHolder.iconImage);
        hotWorldViewHolder.wordText.setText(item.getNickname());
        // A new click listener is attached on every bind and captures the entry for this position,
        // so a recycled row always reports the entry it currently shows.
        hotWorldViewHolder.wordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only program id, anchor id, nickname and icon are copied, and other ProgramInfo
                // fields stay at their defaults. The anchor id goes through Integer.valueOf before
                // setAnchorId.
                ProgramInfo programInfo = new ProgramInfo();
                programInfo.setProgramId(item.getProgramId());
                programInfo.setAnchorId(Integer.valueOf(item.getAnchorId()));
                programInfo.setNickname(item.getNickname());
                programInfo.setAnchorAvatar(item.getIcon());
                // setListener must be called before any tap, since listener is called here without
                // a null check.
                listener.onItemClick(programInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnHotWordClickListener listener) {
        this.listener = listener;
    }

    public class HotWorldViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView wordText;

        public HotWorldViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.iv_hot_word_title);
            wordText = itemView.findViewById(R.id.tv_search_word);
        }
    }

    public interface OnHotWordClickListener {
        void onItemClick(ProgramInfo programInfo);
    }
}
