/*
 * Holds the live-room chat message list and feeds it to LiveHomeChatViewHolder rows. Each
 * message's type chooses between the colour-broadcast layout and the normal content layout.
 * addMessage appends messages and caps the list at 1000 entries by dropping the oldest.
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

import java.util.ArrayList;
import java.util.List;

public class LiveHomeChatAdapter extends RecyclerView.Adapter {
    private List<ChatInfo> messages = new ArrayList<>();
    private boolean autoScroll;
    private TagClickListener listener;

    @NonNull
    @Override
    public LiveHomeChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveHomeChatViewHolder(View.inflate(parent.getContext(), viewType == ChatInfo.TYPE_COLOR_BROADCAST ? R.layout.item_color_broadcast : R.layout.item_content, null));
    }

    @Override
    public int getItemViewType(int position) {
        ChatInfo chatInfo = messages.get(position);
        return chatInfo.type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveHomeChatViewHolder viewHolder = (LiveHomeChatViewHolder) holder;
        viewHolder.item = messages.get(position);
        viewHolder.position = position;
        viewHolder.clearPadding = autoScroll;
        // messageOffset receives the current list size, not the position; the view holder is given
        // both.
        viewHolder.messageOffset = messages.size();
        viewHolder.setListener(listener);
        viewHolder.bindChatInfo();
    }

    public void addMessage(ChatInfo info) {
        // This changes the caller's ChatInfo by prepending a space to its content, so adding the
        // same object twice gives two leading spaces.
        info.content = " " + info.content;
        messages.add(info);
        // When 1000 messages are already held, the 1001st add removes index 0 and reports that
        // removal before the insert at index 999. This keeps adapter notifications in step with
        // the list.
        if(messages.size() > 1000){
            messages.remove(0);
            notifyItemRemoved(0);
        }
        notifyItemInserted(messages.size() - 1);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setListener(TagClickListener listener){
        this.listener = listener;
    }

    public List<ChatInfo> getMessages(){ return  messages; }
}
