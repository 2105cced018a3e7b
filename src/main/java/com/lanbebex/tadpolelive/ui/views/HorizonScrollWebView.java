/*
 * A WebView that decides, on each touch event, whether the view two levels above it may intercept
 * the gesture. With one finger, the gesture stays in the WebView until onOverScrolled reports that
 * the page was clamped at a horizontal edge; after that, moves are released to that ancestor.
 * Gestures with two or more fingers, such as pinch zoom, always stay in the WebView.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Description:可横向滑动自动和父窗口协调的WebView，兼容双指缩放
 */

public class HorizonScrollWebView extends WebView {
    /**
     * Set from clampedX on each over-scroll, so it is true once the page can scroll no further
     * sideways.
     */
    private boolean horizontalOverScrolled = false;

    public HorizonScrollWebView(Context context) {
        super(context);
    }

    public HorizonScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (MotionEventCompat.getPointerCount(ev) == 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // The view needs a parent and a grandparent here; with fewer ancestors this
                    // call throws. Interception stays blocked until a horizontal edge is reached.
                    getParent().getParent().requestDisallowInterceptTouchEvent(!this.horizontalOverScrolled);
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Reset on each new touch, so an edge reached during an earlier gesture does
                    // not free the next one.
                    this.horizontalOverScrolled = false;
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    // Up, cancel and other single-finger actions give interception back to the
                    // ancestor.
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        } else {
            // With several pointers down, the ancestor is always blocked, so a pinch zoom is not
            // taken away as a scroll.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        this.horizontalOverScrolled = clampedX;
    }

}
