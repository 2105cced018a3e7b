/*
 * Renders one ChatInfo chat row as a TextView of spans, choosing a layout from item.type in
 * bindChatInfo. User, gift and welcome rows begin with one blank character per badge from
 * buildPrefix. addBadgeSpans then lays LevelSpan images over those characters in the same order,
 * so the two methods must stay in step. When loveLevel > -1, the royal, guard and green-card
 * badges leave the text and appear in separate ImageViews shown by applyBadgeIcons; a leading
 * margin of the dp offset it returns keeps the text clear of them. The inherited item field must
 * be set before bindChatInfo runs, and each bind first undoes state left by the previous item.
 */
package com.lanbebex.tadpolelive.ui.adapters.viewholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.chat.parser.FaceManager;
import com.lanbebex.tadpolelive.chat.parser.LevelIcons;
import com.lanbebex.tadpolelive.util.chat.span.LevelSpan;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.adapters.clickable.NoUnderlineClickableSpan;
import com.lanbebex.tadpolelive.ui.adapters.clickable.TagClickListener;
import com.lanbebex.tadpolelive.views.ChatViewColorSpan;

import java.util.List;

public class LiveHomeChatViewHolder extends BaseViewHolder<ChatInfo> {

    private TextView messageView, loveMessageView;
    private ImageView royalIcon, greenIcon, protectIcon;

    private Context context;
    private TagClickListener listener;
    /**
     * When true, bindChatInfo removes messageView's background and padding. Nothing in this holder
     * restores them, so they stay removed on every later bind.
     */
    public boolean clearPadding;
    public int messageOffset;
    /**
     * Holds the pending step of the welcome-list rotation so that the next bind can cancel it with
     * removeCallbacks before it overwrites the new item's text.
     */
    private Runnable welcomeRunnable;

    /**
     * Read once when the holder is built. relayoutItem uses it as the row width.
     */
    private int screenWidth = AppUtils.getScreenWidth();

    public LiveHomeChatViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        messageView = itemView.findViewById(R.id.tv_message);
        loveMessageView = itemView.findViewById(R.id.tv_love_message);
        royalIcon = itemView.findViewById(R.id.iv_royal);
        greenIcon = itemView.findViewById(R.id.iv_green);
        protectIcon = itemView.findViewById(R.id.iv_protect);
    }

    /**
     * Holders are reused, so every badge view, the love label, the text and any queued welcome
     * step are reset before the type-specific branch builds the new text. A branch that sets no
     * text leaves the row empty.
     */
    public void bindChatInfo(){
        if(clearPadding){
            messageView.setBackgroundColor(Color.TRANSPARENT);
            messageView.setPadding(0,0,0,0);
        }
        // Hiding all three badge icons and the love label here means applyBadgeIcons only has to
        // show the ones the current item needs.
        if(protectIcon.getVisibility() == View.VISIBLE){
            protectIcon.setVisibility(View.GONE);
        }
        if(royalIcon.getVisibility() == View.VISIBLE){
            royalIcon.setVisibility(View.GONE);
        }
        if(greenIcon.getVisibility() == View.VISIBLE){
            greenIcon.setVisibility(View.GONE);
        }
        if(loveMessageView.getVisibility() == View.VISIBLE){
            loveMessageView.setVisibility(View.GONE);
        }
        messageView.setText("");
        // Without this, a welcome rotation queued for an earlier item could fire 200 ms later and
        // replace this item's text.
        messageView.removeCallbacks(welcomeRunnable);

        if (item.type == ChatInfo.TYPE_HEADER) {
            messageView.setTextColor(context.getResources().getColor(R.color.color_system));
            messageView.setText(item.content);
        } else if (item.type == ChatInfo.TYPE_USER_CHAT) {
            bindUserChat(false);
        } else if (item.type == ChatInfo.TYPE_USER_TO_USER) {
            // chatType 1 uses the "A 对 B：" layout with both names resolved against the logged-in
            // user. Every other chatType falls back to bindUserChat with a recipient.
            if (item.chatType == 1) {
                bindUserToUserChat();
            } else {
                bindUserChat(true);
            }
        } else if (item.type == ChatInfo.TYPE_NONE_CHAT) {
            bindUserChat(false);
        }else if (item.type == ChatInfo.TYPE_USER_TO_NONE) {
            bindUserChat(true);
        } else if (item.type == ChatInfo.TYPE_NONE_TO_OTHER) {
            bindUserChat(true);
        } else if (item.type == ChatInfo.TYPE_WELCOM) {
            // A non-empty welcomeList starts a rotation through its entries. Otherwise the item
            // itself is shown as a single welcome line.
            if(item.welcomeList != null && item.welcomeList.size() > 0){
                showWelcomeList(item.welcomeList);
            }else {
                bindSystemText();
            }
        } else if (item.type == ChatInfo.TYPE_GIFT) {
            bindGiftMessage();
        } else if (item.type == ChatInfo.TYPE_SYSTEM) {
            // Blank or whitespace-only content sets no text, so the row stays empty from the reset
            // above.
            if (!TextUtils.isEmpty(item.content) && !TextUtils.isEmpty(item.content.trim())) {
                String content = "【系统公告】: " + item.content ;
                messageView.setTextColor(context.getResources().getColor(R.color.color_broad));
                messageView.setText(content);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else if(item.type == ChatInfo.TYPE_BROADCAST){
            if (!TextUtils.isEmpty(item.content) && !TextUtils.isEmpty(item.content.trim())) {
                String content = "系统消息 :" + item.content ;
                messageView.setTextColor(context.getResources().getColor(R.color.color_system));
                messageView.setText(content);
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }else if(item.type == ChatInfo.TYPE_ATTENTION){
            // The sender name becomes clickable and the rest takes the system color. For example,
            // fromUser "Ann" and content " joined" give a click range of 0..3 and a color range of
            // 3..10.
            String text = item.fromUser + item.content;
            SpannableString span = new SpannableString(text);
            NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        listener.onTagClick(item.fromUser, item.fromUserId);
                    }
                }
            };
            span.setSpan(clickableSpan, 0, item.fromUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ChatViewColorSpan colorSpan = new ChatViewColorSpan(context.getResources().getColor(R.color.color_system));
            span.setSpan(colorSpan, item.fromUser.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setTextColor(context.getResources().getColor(R.color.color_broad));
            messageView.setText(span);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(item.type == ChatInfo.TYPE_USER_UPDATE_LEVEL){
            // The text ends in two spaces. applyLevelBadge draws the level image over the last
            // character, so the space before it separates the image from the words.
            SpannableString span = new SpannableString("恭喜 " + item.fromUser + " 升级到  ");
            messageView.setTextColor(Color.parseColor("#ffa600"));
            applyLevelBadge(item, span);
            messageView.setText(span);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(item.type == ChatInfo.TYPE_ROOM_MESSAGE) {
            try {
                // Only typeIsType values 2801 to 2803 are styled. Other values leave the row
                // empty.
                if (item.typeIsType > 2800 && item.typeIsType < 2804) {

                    messageView.setTextColor(Color.parseColor("#22f59e"));
                    SpannableString spannableStr2;
                    // getProhibitOffset gives the recipient's position relative to index 6. For
                    // example, TYPE_ROOM_PROHIBIT with fromUser "Tom" returns 8, so toUser is
                    // colored from index 14.
                    int childhoodTime = getProhibitOffset(item.typeIsType, item.fromUser.length());
                    spannableStr2 = new SpannableString(item.content);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                    spannableStr2.setSpan(foregroundColorSpan, 6, item.fromUser.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
                    spannableStr2.setSpan(foregroundColorSpan2, childhoodTime + 6, childhoodTime + 6 + item.toUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    messageView.setText(spannableStr2);
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(item.type == ChatInfo.TYPE_ROOM_QIXI_MESSAGE) {//七夕消息
            messageView.setTextColor(Color.parseColor("#22f59e"));
            SpannableString spannableStr1 = new SpannableString(item.content);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            // The white ranges are fixed offsets around the names. For example, fromUser "Tom" and
            // toUser "Amy" color 7..11 and 13..16.
            spannableStr1.setSpan(foregroundColorSpan1, 7, item.fromUser.length()+8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            spannableStr1.setSpan(foregroundColorSpan, item.fromUser.length()+10, item.fromUser.length()+10+item.toUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr1);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if (item.type == ChatInfo.TYPE_ROOM_SEA_EXPLORE){
            messageView.setTextColor(Color.parseColor("#ffffff"));
            SpannableString spannableStr = new SpannableString(item.content);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#22f59e"));
            // Index 1..7 is always highlighted. The second range follows the sender name, so
            // fromUser "Tom" highlights 12..17.
            spannableStr.setSpan(foregroundColorSpan1, 1, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#22f59e"));
            spannableStr.setSpan(foregroundColorSpan, item.fromUser.length()+9, item.fromUser.length()+14 , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(item.type == ChatInfo.TYPE_ROOM_JOIN_LOVE){ //加入情侣模式
            messageView.setTextColor(Color.parseColor("#22f59e"));
            SpannableString spannableStr1 = new SpannableString(item.content);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            // Only the sender name is whitened. With fromUser "Tom" the range is 7..10.
            spannableStr1.setSpan(foregroundColorSpan1, 7, item.fromUser.length()+7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr1);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }else if(item.type == ChatInfo.TYPE_ROOM_NATIONAL_DAY_QUEUE){
            messageView.setTextColor(Color.parseColor("#22f59e"));
            SpannableString spannableStr1 = new SpannableString(item.content);
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            // With fromUser "Tom" the white range is 9..13.
            spannableStr1.setSpan(foregroundColorSpan1, 9, item.fromUser.length()+10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            messageView.setText(spannableStr1);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Replaces item with the list's head entry, so the text, the clicks and later callbacks all
     * refer to that entry. A space is prepended to its content before binding.
     */
    private void showWelcomeList(List<ChatInfo> welcomeList) {
        item = welcomeList.get(0);
        item.content = " " + item.content;
        bindSystemText();
        // Posted so that the re-measure runs after setText has taken effect and the row height
        // follows the new text.
        messageView.post(this::relayoutItem);
        welcomeRunnable = ()->scrollWelcomeList(welcomeList);
        // Each step fires after 200 ms, removes the shown head and shows the next entry. The list
        // itself shrinks as the rotation proceeds.
        messageView.postDelayed(welcomeRunnable, 200);
    }

    // re-measures the row after its text was replaced
    private void relayoutItem() {
        // Measures with screenWidth as the width argument and WRAP_CONTENT as the height argument.
        // The layout call then keeps the row's current top and bottom edges and spans the full
        // screen width.
        itemView.measure(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.layout(0,itemView.getTop(),screenWidth,itemView.getBottom());
    }

    /**
     * Stops once the list is empty, so the last entry shown stays on screen. A one-entry list is
     * removed here and no further step is queued.
     */
    private void scrollWelcomeList(List welcomeList) {
        if(welcomeList.size() > 0){
            welcomeList.remove(0);
        }
        if(welcomeList.size() > 0){
            showWelcomeList(welcomeList);
        }
    }

    /**
     * The prefix and sender name form one clickable, colored head (#C56EFF for VIP, #ffa600
     * otherwise), followed by white content. For example, with no love level, royalLevel 2,
     * isGuard, levelImage 5 and no pretty number, the prefix is four spaces: badges sit on indices
     * 0, 1 and 2, and index 3 separates them from the name.
     */
    private void bindSystemText() {
        int offset = 0;
        String fullText = "";
        String top;
        if(item.loveLevel > -1){
            offset = applyBadgeIcons();
            top = buildPrefix(item, true, true) + item.fromUser;
        }else{
            top = buildPrefix(item, true, false) + item.fromUser;
        }
        fullText = top + item.content;
        messageView.setTextColor(context.getResources().getColor(R.color.white));
        SpannableString span = new SpannableString(fullText);
        String colors = item.isVip ? "#C56EFF" : "#ffa600";
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(colors));
        if(item.loveLevel > -1){
            applyBadgeSpans(item, span, true, true);
            // The first line is indented by the dp total from applyBadgeIcons so the text starts
            // after the icon views. Later lines are indented by 10 px.
            span.setSpan(new LeadingMarginSpan.Standard(AppUtils.dpToPx(offset), 10), 0, fullText.length(), 0);
        }else{
            applyBadgeSpans(item, span, true, false);
        }
        NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
            @Override
            public void onSpanClick(View widget) {
                if (listener != null) {
                    listener.onTagClick(item.fromUser, item.fromUserId);
                }
            }
        };
        span.setSpan(clickableSpan, 0, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(colorSpan, 0, top.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageView.setText(span);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 用户之间的聊天
     */
    private void bindUserToUserChat() {
        String fromUser = item.fromUser;
        String toUser = item.toUser;
        // Either name is replaced with "我" when its id matches the logged-in account's id. The
        // click callbacks still pass the original names and ids.
        if (item.fromUserId == MainApplication.getInstance().getAccountInfo().getUserId()) {
            fromUser = "我";
        }
        if (item.toUserId == MainApplication.getInstance().getAccountInfo().getUserId()) {
            toUser = "我";
        }
        String content = fromUser + " 对 " + toUser+"："+item.content;
        messageView.setTextColor(context.getResources().getColor(R.color.white));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffa600"));
        // Every offset below is counted on the plain content string.
        SpannableString span = FaceManager.getInstance().toSpannableString(messageView, content);
        ChatViewColorSpan colorSpanOne = new ChatViewColorSpan(getUserNameColor(item));
        span.setSpan(colorSpanOne, 0, fromUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
            @Override
            public void onSpanClick(View widget) {
                if (listener != null) {
                    listener.onTagClick(item.fromUser, item.fromUserId);
                }
            }
        };
        span.setSpan(clickableSpan, 0, fromUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        NoUnderlineClickableSpan clickableSpan2 = new NoUnderlineClickableSpan() {
            @Override
            public void onSpanClick(View widget) {
                if (listener != null) {
                    listener.onTagClick(item.toUser, item.toUserId);
                }
            }
        };
        // For example, with fromUser "Ann" and toUser "Bob" the content is "Ann 对 Bob：hi". The
        // recipient click range is 3..7 and the #ffa600 range is 0..10, which covers through "：".
        span.setSpan(clickableSpan2, fromUser.length(), fromUser.length() + toUser.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(colorSpan, 0, fromUser.length() + toUser.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // This replaces the white set above, so the base color of the message is decided by
        // getSpeechColor.
        messageView.setTextColor(getSpeechColor(item));
        messageView.setText(span);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
    }



    /**
     * 聊天内容
     */
    private void bindUserChat(boolean hasToUser) {
        // When there is no recipient, the head ends in " :". When there is one, the " 对 <name> :"
        // segment follows instead.
        int offset = 0;
        String top = "";
        if(item.loveLevel > -1){
            offset = applyBadgeIcons();
            top = buildPrefix(item, false, true) + item.fromUser + (hasToUser ? "" : " :");
        }else{
            top = buildPrefix(item, false, false) + item.fromUser + (hasToUser ? "" : " :");
        }
        String toUser = " 对 " + item.toUser + " :";
        String content = hasToUser ? (top + toUser) + (item.content) : top + item.content;
        SpannableString span = FaceManager.getInstance().toSpannableString(messageView, content);
        // VIP rows color the whole text with color_vip. Other rows get a white base and a nickname
        // color over the head only.
        if(item.isVip){
            messageView.setTextColor(context.getResources().getColor(R.color.color_vip));
        }else{
            messageView.setTextColor(context.getResources().getColor(R.color.white));
            ChatViewColorSpan colorSpanFromUser = new ChatViewColorSpan(context.getResources().getColor(R.color.color_nickname));
            span.setSpan(colorSpanFromUser, 0, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(item.loveLevel > -1){
            applyBadgeSpans(item, span, false, true);
            span.setSpan(new LeadingMarginSpan.Standard(AppUtils.dpToPx(offset), 10), 0, content.length(), 0);
        }else{
            applyBadgeSpans(item, span, false, false);
        }
        NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
            @Override
            public void onSpanClick(View widget) {
                if (listener != null) {
                    listener.onTagClick(item.fromUser, item.fromUserId);
                }
            }
        };
        span.setSpan(clickableSpan, 0, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hasToUser) {
            NoUnderlineClickableSpan clickableSpanToUser = new NoUnderlineClickableSpan() {
                @Override
                public void onSpanClick(View widget) {
                    if (listener != null) {
                        listener.onTagClick(item.toUser, item.toUserId);
                    }
                }
            };
            // For example, a head of "  Ann" (length 5) and the recipient "Bob" make the segment "
            // 对 Bob :" (length 8). The click range is 5..13, the " 对" part uses the nickname color
            // on 5..7 for non-VIP rows, and 7..13 takes the recipient's color.
            span.setSpan(clickableSpanToUser, top.length(), top.length() + toUser.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(!item.isVip){
                ChatViewColorSpan colorSpanToUser = new ChatViewColorSpan(context.getResources().getColor(R.color.color_nickname));
                span.setSpan(colorSpanToUser, top.length(), top.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ChatViewColorSpan colorSpanSecondUser = new ChatViewColorSpan(getNicknameColor(item));
            span.setSpan(colorSpanSecondUser, top.length() + 2, top.length() + toUser.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        messageView.setText(span);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 礼物
     */
    private void bindGiftMessage() {
        String fullText = "";
        int offset = 0;
        String top = "";
        if(item.loveLevel > -1){
            offset = applyBadgeIcons();
            top = buildPrefix(item, false, true) + item.fromUser;
        }else{
            top = buildPrefix(item, false, false) + item.fromUser;
        }

        // The Java literal \\ is one backslash, so the center is seven characters long. Index
        // top.length()+6 is that backslash, and the gift image is drawn over it.
        String center = " 送 主播 \\" + item.giftName;
        fullText = top + center + item.content;
        SpannableString span = new SpannableString(fullText);

        if(item.loveLevel > -1){
            applyBadgeSpans(item, span, false, true);
            span.setSpan(new LeadingMarginSpan.Standard(AppUtils.dpToPx(offset), 10), 0, fullText.length(), 0);
        }else{
            applyBadgeSpans(item, span, false, false);
        }
        messageView.setTextColor(context.getResources().getColor(R.color.white));
        NoUnderlineClickableSpan clickableSpan = new NoUnderlineClickableSpan() {
            @Override
            public void onSpanClick(View widget) {
                if (listener != null) {
                    listener.onTagClick(item.fromUser, item.fromUserId);
                }
            }
        };
        span.setSpan(clickableSpan, 0, top.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The three named gifts use bundled drawables. Any other gift is fetched from giftImage.
        if (TextUtils.equals("花朵", item.giftName)) {
            SpannableString spannableString = applyGiftImage(R.drawable.flower, span, top);
            messageView.setText(spannableString);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (TextUtils.equals("小荷叶", item.giftName)) {
            SpannableString spannableString = applyGiftImage(R.drawable.lotus_leaf, span, top);
            messageView.setText(spannableString);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (TextUtils.equals("么么哒", item.giftName)) {
            SpannableString spannableString = applyGiftImage(R.drawable.red_mouth, span, top);
            messageView.setText(spannableString);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Copied into an effectively final local so the async callback can use it. The
            // callback mutates the same span and rebinds it. If the holder is rebound to another
            // item before the load finishes, the callback leaves this messageView alone.
            String prefix = top;
            ChatInfo boundItem = item;
            // Only onResourceReady sets the text here, so the row stays blank until the bitmap
            // arrives. The bitmap is requested at dpToPx(15) and aligned to the bottom of the
            // line, unlike the bundled gifts.
            Glide.with(MainApplication.getInstance().getApplicationContext())
                    .asBitmap()
                    .load(item.giftImage)
                    .override(AppUtils.dpToPx(15.0f))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // If item has been replaced by a later bind, setting this span would
                            // show an old gift message in a reused row.
                            if (item != boundItem) {
                                return;
                            }
                            ImageSpan span1 = new ImageSpan(context, resource, ImageSpan.ALIGN_BOTTOM);
                            span.setSpan(span1, prefix.length()+6, prefix.length()+7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffa600"));
                            span.setSpan(colorSpan, 0, prefix.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            messageView.setText(span);
                            messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        }
                    });
        }
    }

    //whether need to apply badge spans
    private void applyBadgeSpans(ChatInfo info, SpannableString span, boolean topSpeech, boolean hasLoveIcon){
        // Badge images are added only when a user level or an anchor level is present. When both
        // are -1, addBadgeSpans does not run at all.
        if(info.levelImage > -1 || info.anchorLevel > -1){
            addBadgeSpans(info, span, topSpeech, hasLoveIcon);
        }
    }

    //apply level image only: the user level image
    private void applyLevelBadge(ChatInfo info, SpannableString span) {
        // Uses the resource id for levelImage rather than the bitmap helper used by addBadgeSpans.
        // A null decode leaves the trailing space without an image.
        if(info.levelImage > -1){
            int resId = LevelIcons.getUserLevelRes(info.levelImage);//等级
            Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), resId);
            if(bitmap != null){
                Bitmap resBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                LevelSpan levelSpan = new LevelSpan(context, resBm, 1);
                span.setSpan(levelSpan, span.length() - 1, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Adds one space per badge in the same order that addBadgeSpans fills them: royal, guard and
     * green card (only without love icons), then pretty number (top-speech rows only), then level.
     * One more separating space always follows.
     */
    private String buildPrefix(ChatInfo info, boolean isTopSpeech, boolean hasLoveIcon) {
        String prefix = "";
        if(!hasLoveIcon){
            prefix = info.royalLevel > 0 ? prefix + " " : prefix;
            prefix = info.isGuard ? prefix + " " : prefix;
            prefix = info.isGreenCard ? prefix + " " : prefix;
        }
        prefix = isTopSpeech && info.isHasPrettyNumber ? prefix + " " : prefix;
        prefix = info.levelImage > -1 || info.anchorLevel > -1 ? prefix + " " : prefix;
        prefix += " ";
        return prefix;
    }

    //whether need to add span as display every badge image
    private void addBadgeSpans(ChatInfo info, SpannableString span, boolean hasTopSpeech, boolean hasLoveIcon) {
        // index is the next free prefix character. Each badge shown takes one character and moves
        // it on, which matches the spaces buildPrefix added.
        int index = 0;
        LevelSpan levelSpan1;
        LevelSpan levelSpan2;
        LevelSpan levelSpan3;
        if(!hasLoveIcon){
            if (info.royalLevel > 0) {//是否贵族
                levelSpan1 = new LevelSpan(context, LevelIcons.getNobleBitmap(info.royalLevel), 1);
                span.setSpan(levelSpan1, 0, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                index++;
            }
            if(info.isGuard){//是否守护
                levelSpan2 = new LevelSpan(context, LevelIcons.getMonthProtectBitmap(), 1);
                span.setSpan(levelSpan2, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                index++;
            }
            if(info.isGreenCard){//是否绿卡
                levelSpan3 = new LevelSpan(context, LevelIcons.getGreenCardBitmap(), 1);
                span.setSpan(levelSpan3, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                index++;
            }
        }

        if (hasTopSpeech && info.isHasPrettyNumber) { //是否靓号
            levelSpan2 = new LevelSpan(context, LevelIcons.getPrettyNumberBitmap(), 1);
            span.setSpan(levelSpan2, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            index++;
        }
        // When both are present, the user level wins over the anchor level. Either one takes the
        // last badge slot.
        if(info.levelImage > -1){
            levelSpan1 = new LevelSpan(context, LevelIcons.getUserLevelBitmap(info.levelImage), 1);
            span.setSpan(levelSpan1, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else if(info.anchorLevel > -1){
            levelSpan1 = new LevelSpan(context, LevelIcons.getAnchorLevelBitmap(info.anchorLevel, 13), 1);
            span.setSpan(levelSpan1, index, index + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private int getSpeechColor(ChatInfo item) {
        // The level message color needs both colored speech and guard status. Either one alone
        // gives the normal color.
        if (item.isColorSpeach && item.isGuard) {
            return context.getResources().getColor(R.color.color_level_message);
        } else {
            return context.getResources().getColor(R.color.color_normal_message);
        }
    }


    private int getUserNameColor(ChatInfo item) {
        // Any one of anchor, guard, VIP or royal status gives the level user color.
        if (item.isAnchor || item.isGuard || item.isVip || item.royalLevel > 0) {
            return context.getResources().getColor(R.color.color_level_user);
        } else {
            return context.getResources().getColor(R.color.color_normal_user);
        }
    }

    private int getNicknameColor(ChatInfo item) {
        // Depends on the recipient's VIP flag, not the sender's.
        if(item.secondIsVip){
            return context.getResources().getColor(R.color.color_vip);
        }else{
            return context.getResources().getColor(R.color.color_nickname);
        }
    }




    /**
     * Every span click checks for null, so with no listener the name clicks do nothing.
     */
    public void setListener(TagClickListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the scaled gift drawable into the span right after the sender prefix.
     */
    private SpannableString applyGiftImage(int resourceId, SpannableString span, String top) {
        // Scales the drawable to 30% on each axis, so a 100×100 bitmap becomes 30×30. The method
        // sets the text itself and returns the same span object, which the caller then sets again.
        Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getApplicationContext().getResources(), resourceId);
        Matrix matrix = new Matrix();
        matrix.setScale(0.3f, 0.3f);
        Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        ImageSpan span1 = new ImageSpan(context, resizeBmp, ImageSpan.ALIGN_BASELINE);
        // The image covers the backslash at top.length()+6. The #ffa600 color runs from the start
        // up to that index.
        span.setSpan(span1, top.length()+6, top.length()+7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffa600"));
        span.setSpan(colorSpan, 0, top.length() + 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        messageView.setText(span, TextView.BufferType.SPANNABLE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());

        return span;
    }

    /**
     * Gives the recipient's start position counted from index 6 for each room-message kind. For
     * example, a sender name of length 4 with TYPE_ROOM_STOP_PROHIBIT returns 10, so the caller
     * colors the recipient from 16. Unknown kinds return 0.
     */
    private int getProhibitOffset(int typeIsType, int length) {
        if(typeIsType == ChatInfo.TYPE_ROOM_PROHIBIT)
            return length + 5;
        else if(typeIsType == ChatInfo.TYPE_ROOM_STOP_PROHIBIT)
            return length + 6;
        else if(typeIsType == ChatInfo.TYPE_ROOM_GO_OUT)
            return length + 3;
        else
            return 0;
    }

    /**
     * Starts from 60 dp and adds 28 dp for each icon view shown. For example, royal plus guard
     * gives 116, which callers turn into the first-line margin. The love label is always shown,
     * with loveTeamName as its text.
     */
    private int applyBadgeIcons(){
        int topOffset = 60;
        if(item.royalLevel > 0){
            royalIcon.setImageBitmap(LevelIcons.getNobleBitmap(item.royalLevel));
            royalIcon.setVisibility(View.VISIBLE);
            topOffset += 28;
        }
        if(item.isGuard){
            // royalIcon, protectIcon and greenIcon are all reset to GONE by bindChatInfo.
            protectIcon.setVisibility(View.VISIBLE);
            topOffset += 28;
        }
        if(item.isGreenCard){
            greenIcon.setVisibility(View.VISIBLE);
            topOffset += 28;
        }
        if(item.loveLevel > -1){
            loveMessageView.setBackgroundResource(LevelIcons.getLoveLevelRes(item.loveLevel));
        }
        loveMessageView.setText(item.loveTeamName);
        loveMessageView.setVisibility(View.VISIBLE);
        return topOffset;
    }
}
