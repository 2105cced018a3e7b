/*
 * Loads remote or drawable images into views through Glide with shared request options. A relative
 * image path is resolved against the host URL held by AppDataManager. When that host is not yet
 * known, it falls back to a fixed prefix and triggers loadHtml. A finishing Activity is swapped
 * for the application context before Glide is called.
 */
package com.lanbebex.tadpolelive.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;

public class ImageLoadUtils {

    /**
     * Shows the launcher icon both as the placeholder and as the error image.
     */
    private static RequestOptions launcherOptions = new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
    /**
     * Both option sets use high priority and automatic disk caching. blankOptions passes 0 for
     * placeholder and error, so nothing is drawn while loading or after a failure.
     */
    private static RequestOptions blankOptions = new RequestOptions().placeholder(0).error(0).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

    public static void loadUrlImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://")) {
            if (AppDataManager.getInstance().getHtmlInfo() != null
                    && !TextUtils.isEmpty(AppDataManager.getInstance().getHtmlInfo().getHostUrl())) {
                url = AppDataManager.getInstance().getHtmlInfo().getHostUrl() + url;
            } else {
                AppDataManager.getInstance().loadHtml();
                url = "https://images.example/other-server/kedou/" + url;
            }
        }

        // Glide.with can throw for a destroyed Activity, so a finishing one is replaced by the
        // application context, whose requests are not tied to that Activity.
        if(context instanceof Activity && ((Activity)context).isFinishing()) {
            context = MainApplication.getInstance();
        }

        try {
            Glide.with(context)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(blankOptions)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceImage(Context context, @DrawableRes int id, ImageView imageView) {
        Glide.with(context)
                .load(id)
                .transition(new DrawableTransitionOptions().crossFade())
                .apply(blankOptions)
                .into(imageView);
    }
}
