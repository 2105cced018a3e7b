/*
 * A ViewFlipper that holds a list of messages of any type and reads its look from the
 * MarqueeViewStyle attributes. These cover the flip interval, animation duration, auto-start flag,
 * text size, colour, font, gravity and a direction that picks the in and out animation resources.
 * The constructors store these settings in fields and apply only the flip interval to the flipper
 * itself. getPosition reads the shown child's tag as its index.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.AnimRes;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ViewFlipper;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VerticalMarqueeView<T> extends ViewFlipper {
    /**
     * Milliseconds between flips, handed to setFlipInterval at the end of initAttributes.
     */
    private int mFlipInterval = 3000;
    private boolean mHasAnimation = false;
    private int mAnimDuration = 1000;
    /**
     * Stays 14 unless the attribute is set; a set value is read as a pixel dimension and converted
     * with pxToSp.
     */
    private int mTextSize = 14;
    private int mTextColor = Color.BLACK;
    private boolean mAutoStart = false;
    private boolean mHasGravity = false;
    private int mGravity = Gravity.LEFT | Gravity.CENTER;
    private int mDirection = 0;
    private Typeface mTypeface;
    @AnimRes
    private int mInAnimRes = R.anim.anim_right_in;
    @AnimRes
    private int mOutAnimRes = R.anim.anim_left_out;
    /**
     * Replaced as a whole by setMessages, which keeps the caller's list rather than copying it.
     */
    private List<T> mMessages = new ArrayList<>();
    private boolean mRunning = false;
    private OnItemClickListener mOnItemClickListener;

    public VerticalMarqueeView(Context context) {
        this(context, null);
    }

    public VerticalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    /**
     * Reads MarqueeViewStyle by position. The numeric indexes follow the styleable's declared
     * attribute order, so reordering those attributes changes what each line reads.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        mFlipInterval = ta.getInteger(4, mFlipInterval);
        // One index supplies both values: its presence sets the flag, and its value is the
        // duration, 1000 ms by default.
        mHasAnimation = ta.hasValue(0);
        mAnimDuration = ta.getInteger(0, mAnimDuration);
        mAutoStart = ta.getBoolean(5, false);
        // Checked first, so the default of 14 is never passed through the pixel-to-sp conversion.
        if (ta.hasValue(7)) {
            mTextSize = (int) ta.getDimension(7, mTextSize);
            mTextSize = AppUtils.pxToSp(context, mTextSize);
        }
        mTextColor = ta.getColor(6, mTextColor);
        // 0 means no font was given, which leaves mTypeface null.
        final int fontId = ta.getResourceId(2, 0);
        if (fontId != 0) {
            mTypeface = ResourcesCompat.getFont(context, fontId);
        }
        // Values 0, 1 and 2 choose the left, centre and right gravity; any other value keeps the
        // left default.
        switch (ta.getInt(3, 0)) {
            case 0:
                mGravity = Gravity.LEFT | Gravity.CENTER;
                break;
            case 1:
                mGravity = Gravity.CENTER;
                break;
            case 2:
                mGravity = Gravity.RIGHT | Gravity.CENTER;
                break;
        }
        mHasGravity = ta.hasValue(1);
        mDirection = ta.getInt(1, mDirection);
        // Direction 3 swaps in anim_left_in and anim_right_out; every other value keeps
        // anim_right_in and anim_left_out.
        switch (mDirection) {
            case 2:
                mInAnimRes = R.anim.anim_right_in;
                mOutAnimRes = R.anim.anim_left_out;
                break;
            case 3:
                mInAnimRes = R.anim.anim_left_in;
                mOutAnimRes = R.anim.anim_right_out;
                break;
        }
        // Recycled once all reads are done; the TypedArray must not be used after this.
        ta.recycle();
        setFlipInterval(mFlipInterval);
    }

    /**
     * Requires a child to be showing with an Integer tag, since the tag is cast and unboxed
     * straight to int.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    /**
     * Returns the live list, so changes made by the caller show up here.
     */
    public List<T> getMessages() {
        return mMessages;
    }

    public void setMessages(List<T> messages) {
        this.mMessages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only stores the font in the field; this method does not restyle any child views.
     */
    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
    }

    public interface OnItemClickListener {
    }
}
