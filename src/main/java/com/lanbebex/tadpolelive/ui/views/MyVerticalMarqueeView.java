/*
 * A ViewFlipper that cycles through a list of text notices, one TextView at a time, with in and
 * out animations. Styling and flip timing come from XML in readAttributes. startMarquee stores the
 * list and posts showFirstNotice to run later on the UI thread. showFirstNotice shows item 0, and
 * only when there is more than one item does it set the animations and start flipping. Each time
 * an in-animation ends, its listener advances currentIndex, wrapping to 0, and prepares the next
 * TextView, so the next flip has a child to show.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnimRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MyVerticalMarqueeView extends ViewFlipper {

    /**
     * Milliseconds between flips.
     */
    private int flipInterval = 3000;
    /**
     * True only when XML gives a duration; otherwise the animation resources keep their own
     * durations.
     */
    private boolean hasCustomDuration = false;
    private int animDuration = 1000;
    /**
     * Used as sp, because setTextSize with a single argument takes sp.
     */
    private int textSize = 14;
    private int textColor = 0xFFFFFFFF;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean hasAnimStyle = false;
    /**
     * 0 is bottom-in/top-out, 1 is top-in/bottom-out, 2 is right-in/left-out, and 3 is
     * left-in/right-out.
     */
    private int animDirection = 0;
    @AnimRes private int inAnimRes = R.anim.anim_bottom_in;
    @AnimRes private int outAnimRes = R.anim.anim_top_out;

    private List<? extends CharSequence> notices = new ArrayList<>();

    /**
     * Index of the notice most recently placed in a TextView, which can be one ahead of the notice
     * on screen.
     */
    private int currentIndex;
    /**
     * Set while an in-animation runs, so a second start during that time gets cancelled.
     */
    private boolean animating = false;

    private OnItemClickListener itemClickListener;

    public MyVerticalMarqueeView(Context context) {
        this(context, null);
    }

    public MyVerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        this.flipInterval = typedArray.getInteger(4, this.flipInterval);
        this.hasCustomDuration = typedArray.hasValue(0);
        this.animDuration = typedArray.getInteger(0, this.animDuration);
        this.singleLine = typedArray.getBoolean(5, false);
        if (typedArray.hasValue(7)) {
            // getDimension returns pixels, so the value is turned back into sp before setTextSize
            // uses it.
            this.textSize = (int) typedArray.getDimension(7, this.textSize);
            this.textSize = AppUtils.pxToSp(context, this.textSize);
        }
        this.textColor = typedArray.getColor(6, this.textColor);
        int horizontalGravity = typedArray.getInt(3, 0);
        // Any value other than 0, 1 or 2 keeps the default gravity, left and vertically centered.
        switch (horizontalGravity) {
            case 0:
                this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;

            case 1:
                this.gravity = Gravity.CENTER;
                break;

            case 2:
                this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        this.hasAnimStyle = typedArray.hasValue(1);
        this.animDirection = typedArray.getInt(1, this.animDirection);
        // A direction outside 0 to 3 keeps the current animation resources. When the attribute is
        // missing, the bottom-in/top-out pair is used.
        if (this.hasAnimStyle) {
            switch (this.animDirection) {
                case 0:
                    this.inAnimRes = R.anim.anim_bottom_in;
                    this.outAnimRes = R.anim.anim_top_out;
                    break;

                case 1:
                    this.inAnimRes = R.anim.anim_top_in;
                    this.outAnimRes = R.anim.anim_bottom_out;
                    break;

                case 2:
                    this.inAnimRes = R.anim.anim_right_in;
                    this.outAnimRes = R.anim.anim_left_out;
                    break;

                case 3:
                    this.inAnimRes = R.anim.anim_left_in;
                    this.outAnimRes = R.anim.anim_right_out;
                    break;
            }
        } else {
            this.inAnimRes = R.anim.anim_bottom_in;
            this.outAnimRes = R.anim.anim_top_out;
        }

        typedArray.recycle();
        // Applied here because flipping uses this interval once startFlipping is called.
        setFlipInterval(this.flipInterval);
    }

    // 设置要滚动的数据集合
    public void startMarquee(List<? extends CharSequence> noticeList) {
        startMarquee(noticeList, this.inAnimRes, this.outAnimRes);
    }

    public void startMarquee(List<? extends CharSequence> noticeList, @AnimRes final int inAnimResId, @AnimRes final int outAnimResId) {
        setNotices(noticeList);
        postStart(inAnimResId, outAnimResId);
    }

    private void postStart(@AnimRes final int inAnimResId, @AnimRes final int outAnimResId) {
        // Runs later from the view's message queue. By then the list must hold at least one
        // notice, because showFirstNotice reads index 0 and an empty list throws.
        post(new Runnable() {
            @Override
            public void run() {
                showFirstNotice(inAnimResId, outAnimResId);
            }
        });
    }

    private void showFirstNotice(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // Clears any earlier run so a restart begins with a single child at index 0.
        removeAllViews();
        clearAnimation();
        currentIndex = 0;
        addView(createNoticeView(this.notices.get(currentIndex)));
        // A single notice is shown with no animations and no flipping.
        if (this.notices.size() > 1) {
            setAnimations(inAnimResId, outAnimResId);
            startFlipping();
        }
        // The listener is attached only when an in-animation exists; with one notice on a first
        // start there is none.
        if (getInAnimation() != null) {
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animating) {
                        animation.cancel();
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Example with 3 notices: when an animation ends at index 2, the index becomes
                    // 3, wraps to 0, and notice 0 is prepared for the next flip.
                    ++MyVerticalMarqueeView.this.currentIndex;
                    if (MyVerticalMarqueeView.this.currentIndex >= MyVerticalMarqueeView.this.notices.size()) {
                        MyVerticalMarqueeView.this.currentIndex = 0;
                    }
                    View view = createNoticeView(MyVerticalMarqueeView.this.notices.get(MyVerticalMarqueeView.this.currentIndex));
                    // createNoticeView may hand back an existing child, which already has a
                    // parent, so only a newly made view is added.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
    }

    private TextView createNoticeView(CharSequence item) {
        // Reuses the child after the one on screen, modulo 3, so at most three TextViews are made.
        // For example, with child 2 displayed, slot 0 is reused; if that slot is empty, a new view
        // is styled from the XML settings.
        TextView textView = (TextView) getChildAt((getDisplayedChild() + 1) % 3);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setGravity(gravity);
            textView.setTextColor(this.textColor);
            textView.setTextSize(this.textSize);
            textView.setSingleLine(this.singleLine);
        }
        // A new click listener replaces the earlier one each time a view is reused.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(MyVerticalMarqueeView.this.getPosition(), (TextView) view);
                }
            }
        });
        textView.setText(item);
        // The tag records which notice the view holds, and getPosition reads it back for clicks.
        textView.setTag(this.currentIndex);
        return textView;
    }

    public int getPosition() {
        // Needs a displayed child with an Integer tag, which each view from createNoticeView has;
        // with no children this throws.
        return (Integer) getCurrentView().getTag();
    }

    public List<? extends CharSequence> getNotices() {
        return this.notices;
    }

    public void setNotices(List<? extends CharSequence> notices) {
        // Only the reference is replaced. The animation listener reads this list on each advance,
        // so a new list is used from the next flip.
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    private void setAnimations(@AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        Animation animIn = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        // A custom duration from XML overrides both the in and the out animation.
        if (hasCustomDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);
        Animation animOut = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        if (hasCustomDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

}
