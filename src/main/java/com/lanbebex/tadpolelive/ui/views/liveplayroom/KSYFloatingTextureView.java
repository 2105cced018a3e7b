/*
 * Hosts a full-size TextureView and connects its surface to the shared player from PlayerManager.
 * When the texture becomes available, a Surface is wrapped around it and handed to the player.
 * When the texture is destroyed, the player is detached first, then the Surface is released and
 * cleared so the next texture gets a new one. Every requestLayout also queues a manual measure and
 * layout pass at the view's current size.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

public class KSYFloatingTextureView extends FrameLayout {

    private TextureView textureView;
    private Surface surface;

    private TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

            // An existing Surface is reused; the field is null at first and after each
            // onSurfaceTextureDestroyed.
            if (surface == null) {

                surface = new Surface(surfaceTexture);
            }

            //设置Surface用来显示视频
            PlayerManager.getInstance().getPlayer().setSurface(surface);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {

            // Detaches the shared player, then releases the Surface and nulls it so the next
            // available texture builds a new one.
            PlayerManager.getInstance().getPlayer().setSurface(null);
            if (surface != null) {
                surface.release();
                surface = null;
            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    };

    public KSYFloatingTextureView(Context context) {
        this(context, null);
    }

    public KSYFloatingTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KSYFloatingTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textureView = new TextureView(getContext());
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        textureView.setSurfaceTextureListener(surfaceListener);
    }

    /**
     * Returns null before the first texture is available and after it has been destroyed.
     */
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        // The posted runnable runs later on the UI thread. It measures this view with EXACTLY
        // specs equal to its current width and height, then lays it out at its current bounds,
        // re-laying out the children directly rather than through the parent's traversal.
        post(layoutRunnable);
    }

    private Runnable layoutRunnable =
            new Runnable() {
                @Override
                public void run() {
                    measure(
                            View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.EXACTLY));
                    layout(getLeft(), getTop(), getRight(), getBottom());
                }
            };
}
