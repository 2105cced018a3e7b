/*
 * Abstract frame for a video view backed by a KSYMediaPlayer. Every constructor calls initPlayer
 * right after the FrameLayout setup, so a subclass must create its player and video view there.
 * This runs before the subclass's own field initializers and constructor body.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYMediaPlayer;

public abstract class TPCustomVideoView extends FrameLayout {

    public TPCustomVideoView(@NonNull Context context) {
        super(context);
        initPlayer(context);
    }

    public TPCustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    public TPCustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }

    /**
     * Called from within the constructors, so an implementation cannot rely on state set by the
     * subclass's constructor or field initializers.
     */
    public abstract void initPlayer(Context context);
    public abstract KSYFloatingTextureView getVideoView();
    public abstract KSYMediaPlayer getKSYMediaPlayer();
}
