/*
 * Feeds chat messages to a RecyclerView: each message's type picks its layout, and binding hands
 * the message, its position and list-wide state to a LiveHomeChatViewHolder, which draws itself
 * and wires clicks to the listener.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.adapters.clickable.TagClickListener;
import com.lanbebex.tadpolelive.ui.adapters.viewholders.LiveHomeChatViewHolder;

import java.util.List;

//私聊用到的适配器
public class PrivateChatAdapter extends RecyclerView.Adapter{
    /**
     * Copied to each holder as clearPadding when binding.
     */
    private boolean isSelf;
    private List<ChatInfo> chatList; //聊天消息列表
    private TagClickListener listener; //消息列表点击监听器

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        bindChatViewHolder((LiveHomeChatViewHolder) holder,position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType){
        return createChatViewHolder(parent,viewType);
    }

    public PrivateChatAdapter(List<ChatInfo> chatList){
        //超过99条时移除最早的一条
        if(chatList.size()>99)chatList.remove(0);
        this.chatList = chatList;
    }

    @NonNull
    public LiveHomeChatViewHolder createChatViewHolder(@NonNull ViewGroup parent,int viewType){
        // Color broadcasts get their own layout and all other types share the content layout; the
        // view is inflated without a parent.
        View rootView = View.inflate(parent.getContext(),
                viewType == ChatInfo.TYPE_COLOR_BROADCAST ? R.layout.item_color_broadcast : R.layout.item_content, null);
        LiveHomeChatViewHolder holder = new LiveHomeChatViewHolder(rootView);    //填充ViewHolder
        return holder;
    }

    @Override
    public int getItemViewType(int position){
        return chatList.get(position).type;
    }

    //填充chatViewholder以及设置chatViewHolder部件的监听器
    public void bindChatViewHolder(@NonNull LiveHomeChatViewHolder holder,int position){
        holder.item=chatList.get(position);
        holder.position=position;
        holder.clearPadding=isSelf;
        // Every holder gets the current total message count, not a per-row value.
        holder.messageOffset=chatList.size();
        holder.setListener(listener);
        holder.bindChatInfo();
    }

    @Override
    public int getItemCount(){
        return chatList.size();
    }

}
