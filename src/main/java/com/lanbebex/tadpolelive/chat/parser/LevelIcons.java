/*
 * Maps numeric user, anchor, love and noble levels to drawable ids, and to bitmaps scaled to a
 * fixed height. Each kind has its own static id table, and every getter clamps the level into that
 * table's range before indexing. The bitmap getters pass the chosen id and a dp height, converted
 * to pixels, to scaleBitmap. Three badges that have no level are decoded once and kept in static
 * fields for reuse.
 */
package com.lanbebex.tadpolelive.chat.parser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;

public class LevelIcons {

    /**
     * 29 entries, indexed by level - 1.
     */
    private static int[] userLevelIds = {
            R.drawable.user_level_1,
            R.drawable.user_level_2,
            R.drawable.user_level_3,
            R.drawable.user_level_4,
            R.drawable.user_level_5,
            R.drawable.user_level_6,
            R.drawable.user_level_7,
            R.drawable.user_level_8,
            R.drawable.user_level_9,
            R.drawable.user_level_10,
            R.drawable.user_level_11,
            R.drawable.user_level_12,
            R.drawable.user_level_13,
            R.drawable.user_level_14,
            R.drawable.user_level_15,
            R.drawable.user_level_16,
            R.drawable.user_level_17,
            R.drawable.user_level_18,
            R.drawable.user_level_19,
            R.drawable.user_level_20,
            R.drawable.user_level_21,
            R.drawable.user_level_22,
            R.drawable.user_level_23,
            R.drawable.user_level_24,
            R.drawable.user_level_25,
            R.drawable.user_level_26,
            R.drawable.user_level_27,
            R.drawable.user_level_28,
            R.drawable.user_level_29,
    };

    /**
     * 39 entries, indexed by level - 1.
     */
    private static int[] anchorLevelIds = {
            R.drawable.anchor_level_1,
            R.drawable.anchor_level_2,
            R.drawable.anchor_level_3,
            R.drawable.anchor_level_4,
            R.drawable.anchor_level_5,
            R.drawable.anchor_level_6,
            R.drawable.anchor_level_7,
            R.drawable.anchor_level_8,
            R.drawable.anchor_level_9,
            R.drawable.anchor_level_10,
            R.drawable.anchor_level_11,
            R.drawable.anchor_level_12,
            R.drawable.anchor_level_13,
            R.drawable.anchor_level_14,
            R.drawable.anchor_level_15,
            R.drawable.anchor_level_16,
            R.drawable.anchor_level_17,
            R.drawable.anchor_level_18,
            R.drawable.anchor_level_19,
            R.drawable.anchor_level_20,
            R.drawable.anchor_level_21,
            R.drawable.anchor_level_22,
            R.drawable.anchor_level_23,
            R.drawable.anchor_level_24,
            R.drawable.anchor_level_25,
            R.drawable.anchor_level_26,
            R.drawable.anchor_level_27,
            R.drawable.anchor_level_28,
            R.drawable.anchor_level_29,
            R.drawable.anchor_level_30,
            R.drawable.anchor_level_31,
            R.drawable.anchor_level_32,
            R.drawable.anchor_level_33,
            R.drawable.anchor_level_34,
            R.drawable.anchor_level_35,
            R.drawable.anchor_level_36,
            R.drawable.anchor_level_37,
            R.drawable.anchor_level_38,
            R.drawable.anchor_level_39,
    };

    /**
     * 8 entries, indexed by level - 1.
     */
    private static int[] nobleIds = {
            R.drawable.noble_1,
            R.drawable.noble_2,
            R.drawable.noble_3,
            R.drawable.noble_4,
            R.drawable.noble_5,
            R.drawable.noble_6,
            R.drawable.noble_7,
            R.drawable.noble_8,
    };

    /**
     * 21 entries, indexed by the level itself, because level 0 has its own image.
     */
    private static int[] loveLevelIds = {
            R.drawable.love_level_0,
            R.drawable.love_level_1,
            R.drawable.love_level_2,
            R.drawable.love_level_3,
            R.drawable.love_level_4,
            R.drawable.love_level_5,
            R.drawable.love_level_6,
            R.drawable.love_level_7,
            R.drawable.love_level_8,
            R.drawable.love_level_9,
            R.drawable.love_level_10,
            R.drawable.love_level_11,
            R.drawable.love_level_12,
            R.drawable.love_level_13,
            R.drawable.love_level_14,
            R.drawable.love_level_15,
            R.drawable.love_level_16,
            R.drawable.love_level_17,
            R.drawable.love_level_18,
            R.drawable.love_level_19,
            R.drawable.love_level_20,
    };

    /**
     * Levels of 0 or less give the first image and anything above 28 gives the last. For example,
     * 5 maps to index 4 (user_level_5), while 29 and 100 both map to index 28 (user_level_29).
     */
    public static int getUserLevelRes(int level) {
        if (level <= 0) {
            return userLevelIds[0];
        }
        if (level > userLevelIds.length - 1) {
            return userLevelIds[userLevelIds.length - 1];
        } else {
            return userLevelIds[level - 1];
        }
    }

    /**
     * A negative level returns 0, meaning no resource, and 0 returns love_level_0. Levels 1 to 20
     * use their own index, and anything above 20 uses love_level_20.
     */
    public static int getLoveLevelRes(int level) {
        if (level > -1) {
            if (level <= 0) {
                return loveLevelIds[0];
            }
            if (level > loveLevelIds.length - 1) {
                return loveLevelIds[loveLevelIds.length - 1];
            } else {
                return loveLevelIds[level];
            }
        } else {
            return 0;
        }
    }

    /**
     * Uses the same clamping as the user table but with 39 entries, so 40 and above give
     * anchor_level_39 and 0 or less give anchor_level_1.
     */
    public static int getAnchorLevelRes(int level) {
        if (level <= 0) {
            return anchorLevelIds[0];
        }
        if (level > anchorLevelIds.length - 1) {
            return anchorLevelIds[anchorLevelIds.length - 1];
        } else {
            return anchorLevelIds[level - 1];
        }
    }

    /**
     * Uses the same clamping as getUserLevelRes and always scales to 16dp.
     */
    public static Bitmap getUserLevelBitmap(int level) {
        if (level <= 0) {
            return scaleBitmap(userLevelIds[0], AppUtils.dpToPx(16.0F));
        }
        if (level > userLevelIds.length - 1) {
            return scaleBitmap(userLevelIds[userLevelIds.length - 1], AppUtils.dpToPx(16.0F));
        } else {
            return scaleBitmap(userLevelIds[level - 1], AppUtils.dpToPx(16.0F));
        }
    }

    /**
     * Uses the same clamping as getAnchorLevelRes; height is in dp and is converted to pixels
     * before scaling.
     */
    public static Bitmap getAnchorLevelBitmap(int level, int height) {
        if (level <= 0) {
            return scaleBitmap(anchorLevelIds[0], AppUtils.dpToPx(height));
        }
        if (level > anchorLevelIds.length - 1) {
            return scaleBitmap(anchorLevelIds[anchorLevelIds.length - 1], AppUtils.dpToPx(height));
        } else {
            return scaleBitmap(anchorLevelIds[level - 1], AppUtils.dpToPx(height));
        }
    }

    /**
     * Filled on first request and then reused, so every caller receives the same Bitmap object.
     */
    private static Bitmap cachedBadge;
    private static Bitmap greenCardBadge;
    private static Bitmap prettyNumberBadge;

    /**
     * The first call decodes the badge and scales it to 18dp; later calls return the cached
     * bitmap.
     */
    public static Bitmap getMonthProtectBitmap() {
        if (cachedBadge == null) {
            cachedBadge = scaleBitmap(R.drawable.ic_month_protect, AppUtils.dpToPx(18.0F));
        }
        return cachedBadge;
    }

    /**
     * Works the same way as the month badge: decoded and scaled to 18dp once, then returned from
     * the cache.
     */
    public static Bitmap getGreenCardBitmap() {
        if (greenCardBadge == null) {
            greenCardBadge = scaleBitmap(R.drawable.ic_green_card, AppUtils.dpToPx(18.0F));
        }
        return greenCardBadge;
    }

    /**
     * Cached like the other badges, but scaled to a height of 15dp.
     */
    public static Bitmap getPrettyNumberBitmap() {
        if (prettyNumberBadge == null) {
            prettyNumberBadge =
                    scaleBitmap(R.drawable.ic_pretty_number, AppUtils.dpToPx(15.0F));
        }
        return prettyNumberBadge;
    }

    /**
     * Level 0 or less returns null, so callers must handle users with no noble rank. Levels 1 to 7
     * use index level - 1, and 8 or more give noble_8, all at 18dp.
     */
    public static Bitmap getNobleBitmap(int level) {
        if (level <= 0) {
            return null;
        }
        if (level > nobleIds.length - 1) {
            return scaleBitmap(nobleIds[nobleIds.length - 1], AppUtils.dpToPx(18.0F));
        } else {
            return scaleBitmap(nobleIds[level - 1], AppUtils.dpToPx(18.0F));
        }
    }

    /**
     * Uses the same clamping and null case as getNobleBitmap, but scales to 50dp.
     */
    public static Bitmap getNobleLargeBitmap(int level) {
        if (level <= 0) {
            return null;
        }
        if (level > nobleIds.length - 1) {
            return scaleBitmap(nobleIds[nobleIds.length - 1], AppUtils.dpToPx(50.0F));
        } else {
            return scaleBitmap(nobleIds[level - 1], AppUtils.dpToPx(50.0F));
        }
    }

    // Scales the drawable so that its height equals destHeight, keeping the aspect ratio.
    private static Bitmap scaleBitmap(int id, float destHeight) {
        Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getResources(), id);
        Matrix matrix = new Matrix();
        // The same factor is applied to both axes. For example, a decoded image of 40x32 px with a
        // target of 48 px gives a scale of 1.5 and a result of 60x48 px.
        float scale = destHeight / bitmap.getHeight();
        matrix.setScale(scale, scale);
        // With filter set to false, the resize samples pixels without smoothing.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
        return bitmap;
    }

}
