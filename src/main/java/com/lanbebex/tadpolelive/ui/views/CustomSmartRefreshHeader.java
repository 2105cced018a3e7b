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
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Pull-to-refresh header built around a Lottie animation; most callbacks have empty bodies.
 */
public class CustomSmartRefreshHeader extends FrameLayout implements f {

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
		// Inflated with a null parent, so layout_* attributes on the layout's root are ignored and
		// addView applies this FrameLayout's default params.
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
		// The supplied colors are ignored and the header stays transparent.
		setBackgroundColor(0x00000000);
	}

	// 动画未在播放时开始播放
	@Override
	public void a(@NonNull h kernel, int height, int maxDragHeight) {
		if (!animationView.c()) {
			animationView.b();
		}
	}

	@Override
	public void a(
			@NonNull
					i refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public void b(@NonNull i refreshLayout, int height, int maxDragHeight) {

	}

	@Override
	public int a(@NonNull i refreshLayout, boolean success) {
		// The same 500 is returned whether success is true or false.
		return 500;
	}

	@Override
	public void a(@NonNull i refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

	}

	@Override
	public boolean a() {
		return false;
	}

	@Override
	public void a(float percent, int offset, int offsetMax) {

	}

	@Override
	public void a(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

	}
}
