/*
 * Shows up to two lucky-gift prize items, newest on top, and tracks which gifts are still shown
 * and which have been dismissed. When two items are already showing, addLuckyGift pushes out the
 * older one, inserts the new item and posts a LuckyPrizeEvent with the combined list. Each item
 * removes itself after three seconds through a listener that calls dismissItem. dismissItem moves
 * the item's gift from the active list to the front of the history.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.events.LuckyPrizeEvent;
import com.lanbebex.tadpolelive.presenter.LivePlayRoomPresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LuckyView extends LinearLayout {

    private Context context;
    private LinearLayout listContainer;
    private CopyOnWriteArrayList<LuckGiftInfo> oldQueue;  // 已不再显示的历史
    /**
     * Gifts whose items are still shown, newest first, in the same order as listContainer's
     * children.
     */
    private CopyOnWriteArrayList<LuckGiftInfo> activeList;
    private LivePlayRoomPresenter presenter;

    private interface ItemExpiryListener {
        void onItemExpired(LuckyItemView itemView);
    }

    public LuckyView(Context context) {
        super(context);

        oldQueue = new CopyOnWriteArrayList<>();
        activeList = new CopyOnWriteArrayList<>();
        this.context = context;
        initViews(this.context);
    }

    public LuckyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        oldQueue = new CopyOnWriteArrayList<>();
        activeList = new CopyOnWriteArrayList<>();
        this.context = context;
        initViews(this.context);
    }

    private void initViews(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.view_lucky_info, null);
        listContainer = view.findViewById(R.id.ll_luck_small_list);

        addView(view);
    }

    public void setPresenter(LivePlayRoomPresenter presenter) {
        this.presenter = presenter;
    }

    public void addLuckyGift(LuckGiftInfo gift) {

        // New items go in at index 0, so index 1 is the older of two. It is dismissed with
        // autoRemove false because a new item is about to be added and the view must stay visible.
        if (listContainer.getChildCount() >= 2) {

            LuckyItemView oldest = (LuckyItemView) listContainer.getChildAt(1);
            dismissItem(oldest, false);
        }

        View item = createItemView(gift);
        listContainer.addView(item, 0);        // 新显示的在最上
        activeList.add(0, gift);

        // Subscribers receive a new list built from activeList then oldQueue, which already
        // includes the gift just added.
        EventBus.getDefault().post(new LuckyPrizeEvent(getLuckyList()));

        setVisibility(VISIBLE);
    }

    private void removeActive(LuckGiftInfo target) {

        this.activeList.remove(target);
    }

    private void addToOldQueue(LuckGiftInfo gift) {

        // contains uses LuckGiftInfo's equals, so a gift already in the history is not added
        // twice; new entries go to the front, ordering the history by most recent dismissal.
        if (!oldQueue.contains(gift)) {
            oldQueue.add(0, gift);
        }
    }

    public List<LuckGiftInfo> getLuckyList() {

        ArrayList<LuckGiftInfo> giftList = new ArrayList<>();

        giftList.addAll(activeList);
        giftList.addAll(oldQueue);

        return giftList;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<LuckGiftInfo> getOldQueue() {
        return oldQueue;
    }

    private View createItemView(LuckGiftInfo gift) {

        LuckyItemView itemView = new LuckyItemView(context, gift);

        itemView.setListener(new ItemExpiryListener() {
            @Override
            public void onItemExpired(LuckyItemView itemView) {
                dismissItem(itemView, true);
            }
        });

        return itemView;
    }

    private class LuckyItemView extends LinearLayout {

        private LuckGiftInfo giftInfo;
        private ItemExpiryListener listener;
        private Handler handler;
        private Runnable dismissTask;

        public LuckyItemView(Context context, LuckGiftInfo gift) {
            super(context);

            giftInfo = gift;
            long totalCoins = 0;
            // The shown total is the sum over prizes of price × ratio × times; prizes (10, 5, 2)
            // and (1, 100, 1) give 100 + 100 = 200.
            for (LuckGiftInfo.PrizesBean data : gift.getPrizes()) {
                totalCoins += data.getGiftPrice() * data.getRewardRatio() * data.getTimes();
            }

            View view = LayoutInflater.from(LuckyView.this.context).inflate(R.layout.view_lucky_item_info, null);
            ((TextView) view.findViewById(R.id.coin_tv)).setText("" + totalCoins);
            addView(view);

            scheduleDismiss();
        }

        public void setListener(ItemExpiryListener listener) {
            this.listener = listener;
        }

        public LuckGiftInfo getGiftInfo() {
            return giftInfo;
        }

        public void cancelDismiss() {
            handler.removeCallbacks(dismissTask);
        }

        private void scheduleDismiss() {
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    listener.onItemExpired(LuckyItemView.this);
                }
            };

            // new Handler() uses the looper of the constructing thread, so items must be created
            // on a thread with a looper. The listener is set right after construction, so it is in
            // place before the 3000 ms delay ends.
            handler = new Handler();
            handler.postDelayed(dismissTask, 3 * 1000);
        }
    }

    private synchronized void dismissItem(LuckyItemView target, boolean autoRemove) {

        // Cancelling first stops a pushed-out item's timer from calling dismissItem a second time
        // later.
        target.cancelDismiss();

        boolean findIt = false;
        for (int i = 0; i < listContainer.getChildCount(); i++) {
            if (listContainer.getChildAt(i) == target) {
                findIt = true;
                break;
            }
        }

        // The view is removed only if it is still a child; the gift bookkeeping below runs either
        // way.
        if (findIt) {
            listContainer.removeView(target);
        }

        LuckGiftInfo gift = target.getGiftInfo();
        removeActive(gift);
        addToOldQueue(gift);

        // Only timer dismissals hide the whole view, and only when no items remain.
        if (autoRemove && listContainer.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }
}
