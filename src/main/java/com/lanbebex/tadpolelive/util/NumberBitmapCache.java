/*
 * Supplies digit images as bitmaps scaled to a fixed height in dp, caching each one by style and
 * index so that every resource is decoded and scaled only once. Callers pass an index from 0 to
 * 10, where 10 selects the extra last image, and a kind from 1 to 3 that picks the colour table
 * and the target height. The singleton keeps the application context for resource access.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;

import java.util.HashMap;

public class NumberBitmapCache {
    private static NumberBitmapCache instance = null;
    /**
     * Indices 0 to 9 hold digit images and index 10 holds the extra symbol image. getNumberBitmap
     * indexes these arrays directly, so a number outside 0 to 10 throws.
     */
    private static int numberWhiteIds[] = new int[]{
            R.drawable.number_white0,R.drawable.number_white1,R.drawable.number_white2,
            R.drawable.number_white3,R.drawable.number_white4,R.drawable.number_white5,
            R.drawable.number_white6,R.drawable.number_white7,R.drawable.number_white8,
            R.drawable.number_white9,R.drawable.number_whitex
    };
    private static int numberYellowIds[] = new int[]{
            R.drawable.number_yellow0, R.drawable.number_yellow1, R.drawable.number_yellow2,
            R.drawable.number_yellow3, R.drawable.number_yellow4, R.drawable.number_yellow5,
            R.drawable.number_yellow6, R.drawable.number_yellow7, R.drawable.number_yellow8,
            R.drawable.number_yellow9, R.drawable.number_yellowx
    };
    /**
     * Keyed as kind_number, for example 2_7. Entries are never removed, so every bitmap stays
     * cached for the life of the singleton.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    private Context appContext = null;


    private NumberBitmapCache() {
        appContext = MainApplication.getInstance().getApplicationContext();
    }

    public static NumberBitmapCache getInstance() {
        if(instance == null) {
            synchronized (NumberBitmapCache.class) {
                instance = new NumberBitmapCache();
            }
        }
        return instance;
    }

    public Bitmap getNumberBitmap(int number, int kind) {
        // Worked case: kind 2 with number 7 gives key 2_7 and a 16 dp white image, while number 10
        // gives a 10 dp image.
        String key = kind + "_" + number;
        if (!bitmapCache.containsKey(key)) {
            float textSize = 14;
            Bitmap bitmap;
            // Kind 1 scales white images to 64/3 dp, about 21.3 dp, and kind 3 scales yellow ones
            // to 28 dp; both use the 14 dp default for index 10. Any other kind caches nothing, so
            // the final get returns null.
            switch (kind) {
                case 1:
                    textSize = (number == 10 ? textSize : 64 / 3f);
                    bitmap = decodeScaledResource(numberWhiteIds[number], textSize);
                    bitmapCache.put(key, bitmap);
                    break;

                case 2:
                    textSize = (number == 10 ? 10 : 16);
                    bitmap = decodeScaledResource(numberWhiteIds[number], textSize);
                    bitmapCache.put(key, bitmap);
                    break;

                case 3:
                    textSize = (number == 10 ? textSize : 28);
                    bitmap = decodeScaledResource(numberYellowIds[number], textSize);
                    bitmapCache.put(key, bitmap);
                    break;
            }
        }
        return bitmapCache.get(key);
    }


    private Bitmap decodeScaledResource(int id, float height_dp) {
        Bitmap bmp = BitmapFactory.decodeResource(appContext.getResources(),id);

        // One scale factor for both axes keeps the aspect ratio: if the target is 48 px and the
        // source is 96 px tall, the scale is 0.5 and both sides are halved.
        float scale = (float)(AppUtils.dpToPx(height_dp)) / bmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);

        return bmp;
    }
}
