/*
 * Reads a whole GIF stream into memory, decodes it once as a Movie, and draws it scaled so its
 * height equals the requested size. Each draw picks the frame from the time since construction. It
 * then posts a delayed redraw through Callback2, which keeps the animation running for as long as
 * the host keeps drawing it.
 */
package com.lanbebex.tadpolelive.chat.parser.emoji;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An animated (GIF) emoji scaled to the given height. The stream is read completely in the
 * constructor; while the emoji is drawn, the callback is asked for the next frame.
 */
public class EmojiDrawable extends Drawable {

    /**
     * Gives about ten redraw requests per second while the emoji is being drawn.
     */
    private static final int FRAME_DELAY_MS = 100;
    /**
     * A single main-looper handler shared by all instances; each instance posts only its own
     * nextFrame.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private final Movie movie;
    private final Callback2 callback;
    private final float scale;
    /**
     * The animation phase is counted from construction, so emojis created at the same moment show
     * the same frame.
     */
    private final long startTime = SystemClock.uptimeMillis();

    /**
     * Each instance has its own Runnable, so removeCallbacks in draw cancels only this drawable's
     * pending frame.
     */
    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            callback.invalidate();
        }
    };

    public EmojiDrawable(float size, InputStream is, Callback2 callback) throws IOException {
        this.callback = callback;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        // Reads to the end of the stream but does not close it, so the caller keeps ownership of
        // the stream.
        while ((read = is.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        byte[] data = out.toByteArray();
        movie = Movie.decodeByteArray(data, 0, data.length);
        // A null or zero-sized movie falls back to 1, which keeps the division below away from
        // zero.
        int height = movie != null && movie.height() > 0 ? movie.height() : 1;
        int width = movie != null && movie.width() > 0 ? movie.width() : 1;
        // For example, size 48 with a 32x24 GIF gives a scale of 2 and bounds of 0,0,64,48.
        scale = size / height;
        setBounds(0, 0, Math.round(width * scale), Math.round(size));
    }

    @Override
    public void draw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        // The elapsed time wraps around the duration; 2500 ms since construction with a 1000 ms
        // movie gives frame time 500. A zero duration always shows time 0.
        movie.setTime(duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
        int save = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        // Still images with a zero duration schedule no redraws.
        if (duration > 0 && callback != null) {
            // Removing before posting keeps at most one pending frame, no matter how often draw
            // runs.
            handler.removeCallbacks(nextFrame);
            handler.postDelayed(nextFrame, FRAME_DELAY_MS);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Asks the host view to redraw; it may be called from any thread.
     */
    public interface Callback2 {
        void invalidate();
    }
}
