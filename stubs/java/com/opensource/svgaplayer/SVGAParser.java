// Stand-in for SVGAPlayer 2.x (not served): reads the given source off the main thread and hands an
// entity to the completion on the main thread (onError if the source cannot be read); nothing is decoded.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetsName, ParseCompletion callback) {
        read(() -> context.getAssets().open(assetsName), true, callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        read(url::openStream, true, callback);
    }

    /**
     * cacheKey is ignored here, whereas SVGAParser uses it as the key under which it caches the
     * animation.
     */
    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        read(() -> inputStream, closeInputStream, callback);
    }

    private void read(Source source, boolean close, ParseCompletion callback) {
        new Thread(() -> {
            SVGAVideoEntity entity = null;
            try {
                InputStream in = source.open();
                try {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    entity = new SVGAVideoEntity(out.toByteArray());
                } finally {
                    if (close) {
                        in.close();
                    }
                }
            } catch (IOException e) {
                entity = null;
            }
            final SVGAVideoEntity result = entity;
            handler.post(() -> {
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        }).start();
    }
}
