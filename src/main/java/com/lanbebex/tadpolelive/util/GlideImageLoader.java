/*
 * Adapts Glide to the EasyPhotos ImageEngine interface through a lazily created singleton, so the
 * photo picker loads thumbnails, GIFs and full bitmaps with Glide.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {

    private static GlideImageLoader instance;
    private GlideImageLoader() {}

    /**
     * Double-checked creation: the second null test inside the lock stops two racing threads from
     * each building an instance.
     */
    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }

        return instance;
    }

    @Override
    public void loadPhoto(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String path, ImageView imageView) {
        // asBitmap makes Glide decode only the first frame, so a GIF is shown as a still image.
        Glide.with(context)
                .asBitmap()
                .load(path)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String path, ImageView target) {
        Glide.with(context)
                .asGif()
                .load(path)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(target);
    }

    /**
     * submit(...).get() blocks the calling thread until Glide decodes a bitmap bounded by maxWidth
     * and maxHeight, so this must run off the main thread. Load failures surface as the thrown
     * exception.
     */
    @Override
    public Bitmap getCacheBitmap(Context context, String path, int maxWidth, int maxHeight) throws Exception {
        // 同步加载图片
        return Glide.with(context)
                .asBitmap()
                .load(path)
                .submit(maxWidth, maxHeight)
                .get();
    }
}
