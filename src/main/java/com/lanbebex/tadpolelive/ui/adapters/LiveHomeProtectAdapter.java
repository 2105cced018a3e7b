/*
 * Lists viewer avatars as a row of RoundedImageViews and reports the user id of a tapped avatar to
 * an OnProtectClickListener. replaceItems refreshes the content by clearing and refilling the list
 * instance passed to the constructor, then redraws everything.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveHomeProtectAdapter extends RecyclerView.Adapter {
    private List<LiveHomeUserListInfo.ViewerBean> items;
    private OnProtectClickListener listener;

    /**
     * The ArrayList is kept rather than copied, so replaceItems also changes the caller's list.
     */
    public LiveHomeProtectAdapter(ArrayList<LiveHomeUserListInfo.ViewerBean> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ProtectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProtectViewHolder(View.inflate(parent.getContext(), R.layout.item_live_home_top_protect, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ProtectViewHolder viewHolder = (ProtectViewHolder) holder;
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), items.get(position).getAvatar(), viewHolder.avatarImage);
        viewHolder.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. The listener must be set through
                // setOnItemClickListener before a tap, since it is called without a null check.
                listener.onItemClick(items.get(position).getUserId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void replaceItems(List<LiveHomeUserListInfo.ViewerBean> items) {
        // clear() runs before addAll, so passing the adapter's own list, such as a caller's kept
        // constructor argument, leaves it empty.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnProtectClickListener listener){
        this.listener = listener;
    }

    public class ProtectViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView avatarImage;

        public ProtectViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
        }
    }

    public interface OnProtectClickListener{
        void onItemClick(int uid);
    }
}
