/*
 * A pull-to-refresh header for the SmartRefresh layout that shows a Lottie animation inflated from
 * a layout file. The animation is started in onInitialized, when the layout sets up the header,
 * and nothing here stops it later. The release, drag, move and state callbacks do nothing. The
 * header is transparent, uses the translate style and asks for a 500 ms delay after a refresh
 * ends.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbebex.tadpolelive.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomSmartRefreshHeader extends FrameLayout implements RefreshHeader {

	private LottieAnimationView animationView;

	public CustomSmartRefreshHeader(@NonNull Context context) {
		super(context);
		initView(context);
	}

	public CustomSmartRefreshHeader(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CustomSmartRefreshHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		// A null root means the layout file's root params are ignored, and addView applies the
		// FrameLayout defaults.
		View headerView = LayoutInflater.from(context).inflate(R.layout.view_smart_refresh_header, null);
		animationView = headerView.findViewById(R.id.anim_view);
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
		return SpinnerStyle.Translate;
	}

	@Override
	public void setPrimaryColors(int... colors) {
		// Passed-in colors are ignored and the background is always set to fully transparent.
		setBackgroundColor(0x00000000);
	}

	// 动画未在播放时开始播放
	@Override
	public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
		// The check keeps a second initialization from calling playAnimation again while the
		// animation is already running.
		if (!animationView.isAnimating()) {
			animationView.playAnimation();
		}
	}

	@Override
	public void onReleased(
			@NonNull
					RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
		// Milliseconds the layout waits after the refresh ends before it hides the header.
		return 500;
	}

	@Override
	public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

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
}
