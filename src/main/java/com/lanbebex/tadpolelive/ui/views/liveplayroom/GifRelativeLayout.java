/*
 * Shows incoming gifts in two stacked GiftShowView slots and queues the overflow. addGift first
 * looks for a slot already showing the same gift from the same sender to the same receiver and
 * adds to its combo. Failing that, it looks for a free slot, and only then puts the gift in a
 * queue. When a slot reports through onGiftFinished that its animation ended, the slot is marked
 * free. If the queue is not empty, a worker thread then drains it by posting each gift back to
 * addGift on the main thread.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.ui.listener.GiftAnimationListener;
import com.lanbebex.tadpolelive.util.AppUtils;

import java.util.concurrent.LinkedBlockingQueue;

/*
*
* 礼物展示区域
* 用来展示展示礼物的
* 有2个区域，同时展示2个礼物，队列中的礼物轮到展示的时候可以序列显示
*
* 注：请注意GiftShowView的监听对象的赋值，
*
* 注：相同的礼物在对应的GiftShowView中连击显示，
* 否则放到空闲的GiftShowView中显示，
* 超出的礼物，放到队列中，等待
* */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class GifRelativeLayout extends RelativeLayout implements GiftAnimationListener {

    // 等待展示的礼物队列
    private LinkedBlockingQueue<GiftInfo> giftQueue;
    // 处理队列的工作线程
    private Thread workerThread;
    // 工作线程是否继续运行
    private volatile boolean running;
    //目前只创建2个槽位对象
    private GiftShowView[] slots = {null, null};
    /**
     * Bound to the main looper, so delayed retries and gifts drained by the worker thread reach
     * addGift on the UI thread.
     */
    private Handler mainHandler;

    public GifRelativeLayout(Context context) {
        this(context, null);
    }

    public GifRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainHandler = new Handler(Looper.getMainLooper());
        initSlots();
    }

    /*
       创建视图，相对着布局，进行布局
     */
    private void initSlots() {

        giftQueue = new LinkedBlockingQueue<>();
        running = true;
        setClipToPadding(false);
        setClipChildren(false);

        GiftShowView slot0 = new GiftShowView(MainApplication.getInstance().getApplicationContext());
        GiftShowView slot1 = new GiftShowView(MainApplication.getInstance().getApplicationContext());

        // Clears any children so the loops in addGift, which run up to getChildCount(), see
        // exactly the two slots as indices 0 and 1.
        removeAllViews();

        addView(slot0.getRootView());
        addView(slot1.getRootView());

        LayoutParams first = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(100.0F));
        slot0.setLayoutParams(first);
        LayoutParams second = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AppUtils.dpToPx(100.0F));
        // Both slots are 100dp tall and sit at the top of this layout; the 50dp top margin pushes
        // the second one down.
        second.setMargins(0, AppUtils.dpToPx(50.0F), 0, 0);
        slot1.setLayoutParams(second);

        // Each slot calls onGiftFinished on this layout when its animation ends, and that call is
        // what frees it for the next gift.
        slot0.setEndListener(this);
        slot1.setEndListener(this);

        slots[0] = slot0;
        slots[1] = slot1;
    }

    /*
    * 添加礼物：相同礼物做连击处理，
    * 否则放到空闲槽位，都没有则放入队列
    * */
    public void addGift(GiftInfo model) {
        try {
            for (int i = 0; i < getChildCount(); i++) {
                GiftShowView holder = slots[i];
                GiftInfo prev = holder.gift;
                // A combo needs all four fields equal; the same gift from the same user with a
                // different typeCount goes to another slot or to the queue.
                if (prev.giftId == model.giftId &&
                        prev.userId == model.userId &&
                        prev.toUserId == model.toUserId &&
                        prev.typeCount == model.typeCount) {

                    if (holder.isBusy()) {
                        // A busy matching slot is retried every 10 ms from the main handler until
                        // it is idle, so addCombo only runs on an idle slot.
                        mainHandler.postDelayed(() -> retryAddGift(model), 10L);
                    } else {
                        holder.addCombo(model.count);
                    }
                    return;
                }
            }

            for (int i = 0; i < getChildCount(); i++) {
                GiftShowView holder = slots[i];
                // A slot counts as free when its gift's userId is 0; onGiftFinished replaces a
                // finished slot's gift with a new GiftInfo.
                if (holder.gift.userId == 0) {
                    holder.gift = model;
                    holder.showGift(model.count);
                    return;
                }
            }

            // This LinkedBlockingQueue has no capacity bound, so put does not wait; a queued gift
            // is looked at again only after a slot finishes.
            giftQueue.put(model);
        } catch (Exception ie) {
            ie.printStackTrace();
        }
    }

    private void retryAddGift(GiftInfo model) {
        addGift(model);
    }

    /*
    * 队列处理的线程开始和运行
    * */
    private void startWorker() {
        // At most one worker runs at a time. A finished thread is replaced by a new one rather
        // than restarted, since a Thread can only be started once.
        if (workerThread == null || !workerThread.isAlive()) {
            workerThread = new Thread(() -> runQueueLoop());
            workerThread.start();
        }
    }

    /*
       工作线程取出队列中的礼物交给主线程展示，
       队列为空时退出
     */
    private void runQueueLoop() {
        while (running) {
            try {
                // The loop exits as soon as the queue is empty, so the thread lives only while
                // there is a backlog; a drained gift that still finds no slot is queued again by
                // addGift.
                Thread.sleep(10);
                if (giftQueue.size() > 0) {
                    GiftInfo next = giftQueue.take();
                    mainHandler.post(() -> dispatchGift(next));
                } else {
                    break;
                }
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }

    private void dispatchGift(GiftInfo gift) {
        addGift(gift);
    }

    @Override
    public void onGiftFinished(GiftInfo gift, GiftShowView view) {
        view.gift = new GiftInfo();
        // 只要队列中有内容，就复原线程，让消费者消费内容
        if (giftQueue.size() > 0) {
            startWorker();
        }
    }
}
