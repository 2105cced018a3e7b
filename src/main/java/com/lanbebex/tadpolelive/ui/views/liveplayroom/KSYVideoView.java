/*
 * Concrete video view that builds a KSYMediaPlayer and a KSYFloatingTextureView filling the frame.
 * The base class constructor calls initPlayer, so both exist before any code in this class's
 * constructors runs.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.tadpolelive.MainApplication;

public class KSYVideoView extends TPCustomVideoView {

    /**
     * These fields must keep no initializers: initPlayer assigns them during the superclass
     * constructor, and an initializer would run afterwards and overwrite them.
     */
    private KSYFloatingTextureView videoView;
    private KSYMediaPlayer mediaPlayer;

    public KSYVideoView(Context context) {
        super(context);
    }

    public KSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initPlayer(Context context) {

        // Built with the application instance rather than the context passed in.
        mediaPlayer = new KSYMediaPlayer.Builder(MainApplication.getInstance()).build();
        videoView = new KSYFloatingTextureView(context);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(videoView, videoParams);
    }

    @Override
    public KSYFloatingTextureView getVideoView() {
        return videoView;
    }

    @Override
    public KSYMediaPlayer getKSYMediaPlayer() {
        return mediaPlayer;
    }
}
