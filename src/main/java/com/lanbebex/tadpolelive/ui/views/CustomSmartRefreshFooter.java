/*
 * A load-more footer for the SmartRefresh layout that spins an image while loading and hides it
 * once loading is done. The layout drives it: onStartAnimator makes the icon visible and starts an
 * endless rotation, whose animator is kept in rotationAnimator. When onStateChanged reports
 * LoadFinish, stopLoading cancels that animator and hides the icon. The drag, release and move
 * callbacks do nothing, and onFinish asks the layout to wait 500 ms before closing the footer.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomSmartRefreshFooter extends FrameLayout implements RefreshFooter {

	private ImageView loadingView;

	private ObjectAnimator rotationAnimator;

	public CustomSmartRefreshFooter(Context context) {
		super(context);
		initView(context);
	}

	public CustomSmartRefreshFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomSmartRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// Inflated with a null root, so the layout file's own root layout params are dropped and
		// addView gives it the FrameLayout defaults.
		View headerView = LayoutInflater.from(context).inflate(R.layout.view_smart_refresh_footer, null);
		loadingView = headerView.findViewById(R.id.loading_iv);
		addView(headerView);
	}

	@NonNull
	@Override
	public View getView() {
		return this;
	}

	@NonNull
	@Override
	public SpinnerStyle getSpinnerStyle() {
		// Translate makes the footer slide in with the content rather than being scaled or kept
		// fixed behind it.
		return SpinnerStyle.Translate;
	}

	@Override
	public void setPrimaryColors(int... colors) {
		// Whatever theme colors the layout passes in are ignored, and the background is always
		// made fully transparent.
		setBackgroundColor(0x00000000);
	}

	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

	}

	// 显示加载图标并开始旋转
	@Override
	public void onStartAnimator(
			@NonNull
					RefreshLayout refreshLayout, int height, int maxDragHeight) {
		if (loadingView.getVisibility() != View.VISIBLE) {
			loadingView.setVisibility(View.VISIBLE);
		}
		// A new animator is built on each start and replaces the stored reference, which
		// stopLoading needs in order to cancel the spin.
		startRotation(loadingView);
	}
	@Override
	public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		// Delay in milliseconds that the layout waits after loading ends before it closes the
		// footer.
		return 500;
	}

	@Override
	public void onStateChanged(
			@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
		switch (newState) {
			case LoadFinish:
				stopLoading();
				break;
			default:
				break;
		}
	}

	private void startRotation(View imageView) {
		// One full turn from 0 to 360 degrees every 1000 ms, restarted without end and at a linear
		// speed, so the icon keeps spinning evenly until it is cancelled.
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0F, 360F);
		objectAnimator.setDuration(1000);
		objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
		objectAnimator.start();
		rotationAnimator = objectAnimator;
	}

	/**
	 * Hides the icon after loading; onStartAnimator(...) makes it visible again on the next run.
	 */
	private void stopLoading() {
		// clearAnimation only stops view Animations, so the property animator has to be cancelled
		// on its own through the kept reference.
		loadingView.clearAnimation();
		if (rotationAnimator != null) {
			rotationAnimator.cancel();
			rotationAnimator = null;
		}
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean isSupportHorizontalDrag() {
		return false;
	}

	@Override
	public void onHorizontalDrag(float percent, int offset, int offsetMax) {

	}

	@Override
	public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

	}

	@Override
	public boolean setNoMoreData(boolean noMoreData) {
		// Returning false tells the layout that this footer has no separate no-more-data display.
		return false;
	}
}
