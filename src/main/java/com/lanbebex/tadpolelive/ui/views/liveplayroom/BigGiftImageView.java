package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.util.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/*
* GIF是用GifImageView 加载播放
* */
public class BigGiftImageView extends GifImageView {

    /**
     * Target view that the GIF drawables are set on; it is this view itself.
     */
    private GifImageView gifView;

    public BigGiftImageView(Context context) {
        this(context, null);
    }

    public BigGiftImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigGiftImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /*
        进行view的赋值和初始化
    */
    private void initView() {
        // Drawables are set on this view, which is the one attached to the layout.
        gifView = this;
        // FIT_CENTER scales the whole GIF frame to fit inside the view, keeping its aspect ratio
        // and centering it.
        gifView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /*
    * 根据资源的不同网络 ，asset file，本地文件进行加载
    *
    * */
    public void setSource(String url) {

        // TextUtils.isEmpty is true for null as well as "", so both leave the view unchanged; a
        // string with none of the three prefixes below also falls through without effect.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {

            // The local copy's name comes from FileUtils.getFileName(url), so two URLs that yield
            // the same file name share one local file.
            String localPath = MainApplication.getInstance().getFilesDir().getAbsolutePath() + File.separator + FileUtils.getFileName(url);
            File file = new File(localPath);

            if (file.exists()) {

                loadGifFromFile(file, gifView);
            } else {

                // With no local copy, the URL is requested asynchronously by a new OkHttpClient,
                // and its callbacks run on an OkHttp worker thread, not the main thread.
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                new OkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else if (url.startsWith("file://")) {

            File file = new File(url.replace("file://", ""));
            loadGifFromFile(file, gifView);
        } else if (url.startsWith("assets:/")) {

            // "assets:/gift/car.gif" becomes "gift/car.gif", a path relative to the assets root,
            // opened through the application's AssetManager.
            loadGifFromAssets(url.replace("assets:/", ""), gifView);
        }
    }


    private void loadGifFromFile(File file, GifImageView gifview) {
        try {

            GifDrawable d = new GifDrawable(file);
            // The GIF's own loop count is replaced by this fixed count before the drawable is
            // shown.
            d.setLoopCount(65535);
            gifview.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void loadGifFromAssets(String file, GifImageView gifview) {
        try {

            GifDrawable d = new GifDrawable(MainApplication.getInstance().getAssets(), file);
            d.setLoopCount(65535);
            gifview.setImageDrawable(d);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
