/*
 * Wraps a KSYMediaPlayer for the live room. The constructor builds the player and binds one
 * listener of each kind. Each listener forwards its event to the single PlayerEventListener set
 * through setOnStateListener, and drops it when none is set. Playback goes through playUrl, which
 * picks a first prepare, a plain restart or a soft reset with a new source, based on the player's
 * current data source. The enabled flag gates playUrl, prepareAndPlay, pause, stopPlayback, reset,
 * resume and onPause; it starts false, so nothing plays until setEnabled(true) is called.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.util.LogUtils;

import java.io.IOException;

public class KsyPlayerController extends PlayerBase {

    private TPCustomVideoView videoView;
    private PlayerEventListener stateListener;
    private KSYMediaPlayer player;
    private SurfaceHolder surfaceHolder;
    /**
     * Starts false as a Java field default; while it is false, each gated call returns at once
     * without touching the player.
     */
    private boolean enabled;//是否允许操作media player

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogUtils.logDebug("TPCustomPlayer","OnPrepared");
            if(stateListener != null) {
                stateListener.onPrepared(mp);
                // The scaling mode is set here only when a listener is registered; playUrl also
                // sets it after each of its calls.
                player.setVideoScalingMode(1);
            }
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            if(stateListener != null) {
                stateListener.onBufferingUpdate(iMediaPlayer, i);
            }
        }
    };

    private  IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, int i3) {
            if(stateListener != null) {
                stateListener.onVideoSizeChanged(iMediaPlayer, i, i1, i2, i3);
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer kMediaPlayer) {
            if(stateListener != null) {
                stateListener.onSeekComplete(kMediaPlayer);
            }
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if(stateListener != null) {
                stateListener.onCompletion(iMediaPlayer);
            }
        }
    };

    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            LogUtils.logDebug("KSYPlayerManager","onError");
            if(stateListener != null) {
                stateListener.onError(iMediaPlayer, what, extra);
            }
            // Returns false whatever the listener does, so this controller never reports the error
            // as handled.
            return false;
        }
    };

    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    LogUtils.logDebug("KSYPlayerManager", "Buffering Start.");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    LogUtils.logDebug("KSYPlayerManager", "Buffering End.");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtils.logDebug("KSYPlayerManager", "Video Rendering Start");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    LogUtils.logDebug("KSYPlayerManager", "Audio Rendering Start");
                    break;
                case 40020:
                    LogUtils.logDebug("KSYPlayerManager", "Video Rendering Start");
                    break;
                case 50001:
                    LogUtils.logDebug("KSYPlayerManager", "Succeed to mPlayer Reload video.");
                    // Code 50001 returns here, so unlike every other code it never reaches
                    // stateListener.
                    return false;
                default:
                    break;
            }
            // Every other code, named above or not, is forwarded, and the listener's return value
            // goes back to the player; without a listener the info counts as unhandled.
            if(stateListener != null) {
                return stateListener.onInfo(iMediaPlayer, what, extra);
            } else {
                return  false;
            }
        }
    };

    public TPCustomVideoView getVideoView() {
        return videoView;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public KSYMediaPlayer getPlayer() {
        return player;
    }

    public KsyPlayerController(Context context, SurfaceHolder holder) {
        super(context);
        // Builds from MainApplication.getInstance() rather than the context argument, which is
        // kept only by PlayerBase.
        KSYMediaPlayer.Builder builder = new KSYMediaPlayer.Builder(MainApplication.getInstance());
        player = builder.build();
        // Only the holder is stored; its surface is read when playback starts, so the surface must
        // exist by then.
        surfaceHolder = holder;
        bindListeners();
    }

    public void bindListeners() {
        player.setOnBufferingUpdateListener(bufferingListener);
        player.setOnCompletionListener(completionListener);
        player.setOnPreparedListener(preparedListener);
        player.setOnInfoListener(infoListener);
        player.setOnVideoSizeChangedListener(videoSizeListener);
        player.setOnErrorListener(errorListener);
        player.setOnSeekCompleteListener(seekCompleteListener);
        // All listeners are bound once, from the constructor; the player is also asked to keep the
        // screen on while playing.
        player.setScreenOnWhilePlaying(true);
    }

    public void setOnStateListener(PlayerEventListener listener) {
        stateListener = listener;
    }

    /**
     * Example: the first call with url A, when no source is set yet, goes to prepareAndPlay(A). A
     * second call with A only calls start(). A call with B soft-resets the player and switches to
     * B. An empty url or a disabled controller does nothing, and after release the null player
     * skips everything.
     */
    public void playUrl(String url) {
        if(!enabled) {
            return;
        }
        if(TextUtils.isEmpty(url)) {
            return;
        }
        if (player != null) {
            String mCurrentDataSource = player.getDataSource();
            if(TextUtils.isEmpty(mCurrentDataSource)) {
                prepareAndPlay(url);
            }
            else if(mCurrentDataSource.equals(url)) {
                player.start();
            }
            else {
                startPlayback(url);
            }
            player.setVideoScalingMode(1);
        }
    }

    /**
     * Not gated by enabled, unlike the other play calls. It soft-resets so a new source can be
     * set, prepares asynchronously, attaches the surface and starts. Any exception is printed and
     * swallowed, which leaves the player in whatever state it had reached.
     */
    public void startPlayback(String ur) {
        if(TextUtils.isEmpty(ur)) {
            return;
        }
        try {
            player.softReset();
            player.setDataSource(ur);
            player.prepareAsync();
            player.setSurface(surfaceHolder.getSurface());
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if(!enabled) {
            return;
        }
        player.pause();
    }

    /**
     * Stops the stream (the anchor went offline); startPlayback's soft reset starts it again.
     */
    public void stopPlayback() {
        if(!enabled) {
            return;
        }
        player.stop();
    }

    public void reset() {
        if(!enabled) {
            return;
        }
        player.reset();
    }

    /**
     * Releases the player whether or not the controller is enabled. After this the player field
     * is null, so any later call other than playUrl and release throws; the controller cannot be
     * reused.
     */
    public void release() {
        if(player == null) {
            return;
        }
        // Nulling the field below makes a second release return early.
        player.stop();
        player.release();
        player = null;
    }

    public void resume() {
        if(!enabled) {
            return;
        }
        // Restarts only when a source has been set, so calling resume before any playUrl does
        // nothing.
        if(!TextUtils.isEmpty(player.getDataSource())) {
            player.start();
        }
    }

    public void onPause() {
        if(!enabled) {
            return;
        }
        // When background play is allowed the player keeps running while the screen is paused;
        // otherwise it pauses here, and resume restarts it.
        boolean agreeBackgroundPlay = AppDataManager.agreeBackgroundPlay;
        if(!agreeBackgroundPlay) {
            player.pause();
        }
    }

    /**
     * Reached only when no source is set yet. Unlike startPlayback, it sets the buffer limit and
     * attaches the surface before prepareAsync. It catches only IOException, so other exceptions
     * reach the caller.
     */
    private void prepareAndPlay(String url){
        if(!enabled) {
            return;
        }
        LogUtils.logDebug("KSYPlayerManager", "prepareAndPlay");
        try {
            player.setDataSource(url);
            player.setBufferTimeMax(4);
            player.setSurface(surfaceHolder.getSurface());
            player.prepareAsync();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
