/*
 * Shows one runway message as a single line scrolling across the top. setRunwayMessage accepts a
 * message unless its first item's runway point is lower than the current one, then builds the
 * coloured text, loads the gift image and starts a 10-second translate. Each time a pass ends, ten
 * seconds are taken off the first item's seconds, and advanceRunway either replays the scroll or
 * drops the message once seconds reach zero or below. The listener hears true when a scroll starts
 * or repeats, and false when the message is used up.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;

import java.util.List;

/**
 * 顶部的跑道系统
 */

public class TopMarqueeLayout extends LinearLayout {
    /**
     * Current message. Only item 0 of its list is shown or counted down.
     */
    private RunwayMsg runwayMsg;
    private View rootView;
    private TextView leftTextView;
    private ImageView giftImage;
    private TextView appendTextView;

    private Animation marqueeAnimation;

    private RunwayListener listener;

    public interface RunwayListener {
        void onStateChanged(boolean state);
    }

    public TopMarqueeLayout(Context context) {
        super(context);
        initViews();
    }

    public TopMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopMarqueeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setListener(RunwayListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.runway_layout, this, true);
        rootView = findViewById(R.id.root_view);
        leftTextView = (TextView) findViewById(R.id.left_tv);
        giftImage = (ImageView) findViewById(R.id.gift_iv);
        appendTextView = (TextView) findViewById(R.id.append_tv);

        initAnimation();
    }

    private void initAnimation() {
        // Moves from 175 dp (absolute) to minus the parent's width, with no vertical offset.
        // Because the duration is a fixed 10 s at linear speed, the scroll speed depends on the
        // parent's width.
        marqueeAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                DensityUtils.dpToPx(MainApplication.getInstance(), 175.0F), Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        marqueeAnimation.setDuration(10000);
        marqueeAnimation.setInterpolator(new LinearInterpolator()); // 设置匀速运动。
    }

    private void showMessage() {
        if (runwayMsg == null) {
            return;
        }
        // Relies on the list being non-empty, which setRunwayMessage checks before calling.
        RunwayMsg.ListBean info = runwayMsg.getList().get(0);
        String despatcher = info.getNickname();
        String receiver = info.getToNickname();
        String giftName = info.getGoodsName();
        int giftCount = info.getCount();
        String appendText = info.getRunwayAppend();
        String imageUrl = CommonUtils.getImageUrl(info.getGoodsPicId(), "jpg");
        String sendTime = CommonUtils.formatHourMinute(info.getDateLong());

        // The span offsets below follow this layout. For example, with time "09:05" and sender
        // "Al", the sender span covers 6 to 8 and the receiver span starts at 8 + 3 = 11.
        String markText = sendTime + " " +  despatcher + " 送 " + receiver + " " + giftCount + "个 ";

        SpannableString spannableString = new SpannableString(markText);

        int color1 = Color.parseColor("#22F59E");
        int color2 = Color.parseColor("#22F59E");

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(color1);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(color2);

        int spanStart1 = sendTime.length() + " ".length();
        int spanEnd1 = spanStart1 + despatcher.length();

        int spanStart2 = spanEnd1 + " ".length() + "送".length() + " ".length();
        int spanEnd2 = spanStart2 + receiver.length();
        spannableString.setSpan(foregroundColorSpan1, spanStart1, spanEnd1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, spanStart2, spanEnd2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        leftTextView.setText(spannableString);
        appendTextView.setText(giftName + " (" + appendText + ")");
        Glide.with(getContext()).load(imageUrl).into(giftImage);
        // The listener must be set before any message arrives, since it is called without a null
        // check.
        listener.onStateChanged(true);
        startAnimation(marqueeAnimation);
    }

    public void stopMarquee() {
        marqueeAnimation.cancel();
    }

    @Override
    protected void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();

        // Each finished pass uses up 10 seconds, matching the animation duration. For example,
        // seconds go 25, 15, 5, then -5, giving three passes before advanceRunway drops the
        // message.
        if (runwayMsg != null) {
            RunwayMsg.ListBean info = runwayMsg.getList().get(0);
            info.setSeconds(info.getSeconds() - 10);
        }
        advanceRunway();
    }

    /**
     * A message with a lower runway point than the current one is ignored, while an equal or
     * higher one replaces it and restarts the scroll. Exceptions thrown by malformed data are
     * printed, not rethrown.
     */
    public void setRunwayMessage(RunwayMsg runwayMsg) {
        try {
            if (runwayMsg == null || !ListUtils.isNotEmpty(runwayMsg.getList())) {
                return;
            }

            if (this.runwayMsg != null
                    && runwayMsg.getList().get(0).getRunwayPoint() < this.runwayMsg.getList().get(0).getRunwayPoint()) {
                    return;
            }

            this.runwayMsg = runwayMsg;
            // Stops any running scroll before showMessage starts the same Animation object again.
            if (marqueeAnimation.hasStarted() || !marqueeAnimation.hasEnded()) {
                stopMarquee();
            }
            showMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void advanceRunway() {
        List<RunwayMsg.ListBean> list =  runwayMsg.getList();
        int seconds = list.get(0).getSeconds();

        if (seconds > 0) {
            // reset clears the finished state before the same TranslateAnimation is started again.
            marqueeAnimation.reset();
            startAnimation(marqueeAnimation);
        } else {
            // Clearing the message lets the next setRunwayMessage be accepted whatever its runway
            // point.
            runwayMsg = null;
        }
        listener.onStateChanged(seconds > 0);
    }
}
