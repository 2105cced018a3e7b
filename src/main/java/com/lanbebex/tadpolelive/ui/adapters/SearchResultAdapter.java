/*
 * Lists anchors returned by a search: each row shows avatar, nickname, a level icon, ID and a live
 * marker, and a tap on the row turns the anchor into a ProgramInfo handed to the listener
 * registered through setOnItemClickListener. Holders cache their child views once at creation, and
 * binding only fills them and replaces the row's click handler.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.SearchAnchorInfo;

import java.util.ArrayList;

public class SearchResultAdapter extends RecyclerView.Adapter {
    //list -> 搜索的用户数据集合
    private ArrayList<SearchAnchorInfo> anchors;
    //回调 -> 点击事件
    private OnProgramClickListener listener;

    /**
     * The list is kept by reference, so changes the caller makes to it show up once the adapter is
     * notified.
     */
    public SearchResultAdapter(ArrayList<SearchAnchorInfo> anchors) {
        this.anchors = anchors;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createResultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindResultViewHolder((SearchResultViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return this.anchors.size();
    }

    /**
     * 创建SearchResultViewHolder
     */
    @NonNull
    public SearchResultViewHolder createResultViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the row gets the parent's layout
        // params.
        return new SearchResultViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false));
    }

    /**
     * 绑定SearchResultViewHolder
     */
    public void bindResultViewHolder(@NonNull SearchResultViewHolder holder, int position) {
        // The anchor is read once here and captured by the click handler below, so a tap reports
        // the anchor bound at that time.
        SearchAnchorInfo anchor = anchors.get(position);

        // The application context is used for image loading rather than the row's own context.
        ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(),
                anchor.getAvatar(), holder.avatarView);

        holder.nicknameView.setText(anchor.getNickname());

        // The level icon is resolved by CommonUtils from the anchor_level_ prefix and the anchor's
        // level value.
        holder.levelView.setImageResource(CommonUtils.getDrawableIdWithSuffix(
                "anchor_level_", anchor.getAnchorLevelValue(), 39));

        holder.idView.setText("ID:"+anchor.getAnchorId());

        // Status 1 marks the anchor as live; any other status clears the text, which a recycled
        // row needs to drop an earlier anchor's marker.
        if(anchor.getStatus() == 1) {
            holder.statusView.setText("直播中");
        }else {holder.statusView.setText("");}

        //点击holder回调前端数据转ProgramInfo,再把点击事件交给listener处理
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only nickname, anchor ID, program ID, avatar and level value are copied; no
                // other ProgramInfo field is set here.
                ProgramInfo programInfo = new ProgramInfo();
                programInfo.setNickname(anchor.getNickname());
                programInfo.setAnchorId(anchor.getAnchorId());
                programInfo.setProgramId(anchor.getProgramId());
                programInfo.setAnchorAvatar(anchor.getAvatar());
                programInfo.setAnchorLevelValue(anchor.getAnchorLevelValue());
                listener.onProgramClick(programInfo);
            }
        });

    }

    /**
     * Looks up its six child views once at construction so binding does no lookups.
     */
    public class SearchResultViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;//头像
        private ImageView levelView;//等级
        private TextView nicknameView;//name
        private TextView idView;//id
        private TextView statusView;//状态
        private ConstraintLayout rootLayout;//搜索结果的跟布局，点击条目回调

        public SearchResultViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_item_search_avatar);
            levelView = itemView.findViewById(R.id.iv_item_search_level);
            nicknameView = itemView.findViewById(R.id.tv_item_search_nickname);
            idView = itemView.findViewById(R.id.tv_item_search_id);
            statusView = itemView.findViewById(R.id.tv_item_search_status);
            rootLayout = itemView.findViewById(R.id.cl_search_result_root);
        }
    }

    /**
     * 搜索列表项点击事件回调
     */
    public interface OnProgramClickListener {
        void onProgramClick(ProgramInfo programInfo);
    }

    /**
     * 设置搜索列表项点击事件回调
     */
    public void setOnItemClickListener(OnProgramClickListener listener) {
        this.listener = listener;
    }
}
