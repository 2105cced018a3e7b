// Stand-in for the KSY media player (not served): takes the data source and the surface and goes through
// prepare, start and completion, reporting each to the listeners on the main thread; it decodes and draws
// nothing.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

public class KSYMediaPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String dataSource;
    private boolean prepared;
    private boolean startWhenPrepared;
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnInfoListener infoListener;
    private SurfaceHolder display;
    private Surface surface;

    public static class Builder {
        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    // Nothing is buffered, seeked, sized or failed here, so these listeners are never called.
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * The screen-on flag, the scaling mode and the buffer limit are all ignored here, whereas the
     * KSY player acts on each of them.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    /**
     * Preparing finishes on the next turn of the main thread and never reports an error, unlike
     * the KSY player, which opens the stream and can fail. A reset or a new data source set before
     * then drops the pending prepare.
     */
    public void prepareAsync() {
        final String source = dataSource;
        handler.post(() -> {
            if (source == null || !source.equals(dataSource)) {
                return;
            }
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
            if (startWhenPrepared) {
                start();
            }
        });
    }

    public void start() {
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        startWhenPrepared = false;
        final String source = dataSource;
        handler.post(() -> {
            if (!prepared || !source.equals(dataSource)) {
                return;
            }
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            // The stand-in source holds no media, so playback reaches its end at once.
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
    }

    public void pause() {
        startWhenPrepared = false;
    }

    public void stop() {
        startWhenPrepared = false;
        prepared = false;
    }

    public void softReset() {
        reset();
    }

    public void reset() {
        stop();
        dataSource = null;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
        display = null;
        surface = null;
    }
}
