/*
 * Turns chat text that contains slash-prefixed face names into a SpannableString in which each
 * recognised name is drawn as an emoji image, and answers lookups about the available faces. A
 * single shared instance holds a name-to-drawable map that is built once when the instance is
 * constructed. parseFaces scans the text for names found in that map and records each one's
 * character range and resource id. buildSpannable then opens each resource and places an EmojiSpan
 * over that range, whose redraw callback posts an invalidate to the given TextView.
 */
package com.lanbebex.tadpolelive.chat.parser;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.chat.parser.emoji.EmojiDrawable;
import com.lanbebex.tadpolelive.chat.parser.emoji.EmojiSpan;
import com.lanbebex.tadpolelive.entity.server.FaceInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceManager {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static FaceManager instance;

    /**
     * Face name without its leading slash mapped to a drawable id; this is the only map that
     * parsing, getResourceId, getFaceNames and containsFace consult.
     */
    private HashMap<String, Integer> thumbMap = createThumbMap();
    private HashMap<String, Integer> secondaryMap = createSecondaryMap();
    private HashMap<String, Integer> tertiaryMap = createTertiaryMap();

    private FaceManager() {
    }

    /**
     * Creation happens under the class lock so that two threads cannot each build an instance; the
     * return reads the field after the lock is released.
     */
    public static FaceManager getInstance() {
        synchronized (FaceManager.class) {
            if (instance == null) {
                instance = new FaceManager();
            }
        }
        return instance;
    }

    /**
     * Sizes the emoji to the view's current text size in pixels.
     */
    public SpannableString toSpannableString(TextView view, String source_str) {
        return buildSpannable(view, source_str, view.getTextSize());
    }

    /**
     * The result keeps the original characters, so copying or measuring the text still sees the
     * "/name" form while the image covers it. A failure on one face is printed and skipped, so the
     * remaining faces still get their spans. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
     * either edge outside the image.
     */
    public SpannableString buildSpannable(TextView view, String source_str, float size) {
        SpannableString spanString = new SpannableString(source_str);
        List<FaceInfo> infos = parseFaces(source_str);
        for (int index = 0; index < infos.size(); index++) {
            FaceInfo info = infos.get(index);
            // Each face opens its own raw resource stream, which is closed in the finally block
            // whether or not the span was built.
            InputStream is = MainApplication.getInstance().getResources().openRawResource(info.resource);
            try {
                spanString.setSpan(new EmojiSpan(new EmojiDrawable(size, is,
                                new EmojiDrawable.Callback2() {
                                    @Override
                                    public void invalidate() {
                                        // postInvalidate can be called from a thread other than
                                        // the UI thread, which lets the drawable request a redraw
                                        // from wherever its callback runs.
                                        view.postInvalidate();
                                    }
                                }
                        )), info.start, info.end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return spanString;
    }

    /**
     * Splits on "/" and tests prefixes of 1 to 4 characters of each piece after a slash, taking
     * the first (shortest) prefix that is a key, so each slash yields at most one face. For
     * example, in "hi/哈哈!" the pieces are "hi" and "哈哈!"; "哈" misses, "哈哈" hits, start = 3 - 1 = 2
     * (the slash) and end = 2 + 3 = 5.
     */
    private List<FaceInfo> parseFaces(String spannableStr) {
        List<FaceInfo> infos = new ArrayList<>();
        String[] split = spannableStr.split("/");
        // Piece 0 is the text before the first slash, so it can never hold a face.
        for (int index = 1; index < split.length; index++) {
            String str = split[index];
            for (int end = 1; end <= 4; end++) {
                // A piece shorter than the prefix length is skipped; this also covers the empty
                // pieces produced by consecutive slashes.
                if (str.length() < end) {
                    continue;
                }
                String face_key = str.substring(0, end);
                if (thumbMap.containsKey(face_key)) {
                    FaceInfo info = new FaceInfo();
                    info.faceContent = "/" + face_key;
                    // Each earlier piece adds its own length plus one for the slash that followed
                    // it, which lands just past this piece's slash; the subtraction below moves
                    // start back onto the slash so that the span covers it.
                    for (int i = 0; i < index; i++) {
                        info.start += split[i].length() + 1;// "/"
                    }
                    info.start -= 1;
                    info.end = info.start + info.faceContent.length();
                    info.resource = thumbMap.get(face_key);
                    infos.add(info);
                    break;
                }
            }
        }
        return infos;
    }

    /**
     * Looks up a name without its slash, returning the delete icon for "delete" and 0 when neither
     * matches.
     */
    public int getResourceId(String faceContent) {
        try {
            if (thumbMap.containsKey(faceContent)) {
                return thumbMap.get(faceContent);
            }
            if (TextUtils.equals("delete", faceContent)) {
                return R.drawable.ic_expression_delete;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Only "normal" returns names; any other type gives an empty list. The order follows HashMap
     * iteration, not the order of insertion.
     */
    public ArrayList<String> getFaceNames(String face_type) {
        ArrayList<String> faceNames = new ArrayList<>();
        if (TextUtils.equals("normal", face_type)) {
            faceNames.addAll(thumbMap.keySet());
        }
        return faceNames;
    }

    public boolean containsFace(String face) {
        return thumbMap.containsKey(face);
    }

    /**
     * No key is longer than 4 characters, which matches the prefix window in parseFaces; a longer
     * key could never be matched in text.
     */
    private HashMap<String, Integer> createThumbMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("拜拜", R.drawable.face_88_thumb);
        map.put("愤怒", R.drawable.face_angrya_thumb);
        map.put("抱抱", R.drawable.face_bba_thumb);
        map.put("悲伤", R.drawable.face_bs_thumb);
        map.put("鄙视", R.drawable.face_bs2_thumb);
        map.put("闭嘴", R.drawable.face_bz_thumb);
        map.put("蛋糕", R.drawable.face_cake);
        map.put("吃惊", R.drawable.face_cj_thumb);
        map.put("酷", R.drawable.face_cool_thumb);
        map.put("抓狂", R.drawable.face_crazya_thumb);
        map.put("衰", R.drawable.face_cry);
        map.put("馋嘴", R.drawable.face_cza_thumb);
        map.put("晕", R.drawable.face_dizzya_thumb);
        map.put("鼓掌", R.drawable.face_gza_thumb);
        map.put("黑线", R.drawable.face_h_thumb);
        map.put("哼", R.drawable.face_hatea_thumb);
        map.put("心", R.drawable.face_hearta_thumb);
        map.put("偷笑", R.drawable.face_heia_thumb);
        map.put("花心", R.drawable.face_hsa_thumb);
        map.put("打哈气", R.drawable.face_k_thumb);
        map.put("挖鼻屎", R.drawable.face_kbsa_thumb);
        map.put("可怜", R.drawable.face_kl_thumb);
        map.put("哈哈", R.drawable.face_laugh);
        map.put("懒得理你", R.drawable.face_ldln_thumb);
        map.put("太开心", R.drawable.face_mb_thumb);
        map.put("钱", R.drawable.face_money_thumb);
        map.put("怒骂", R.drawable.face_nm_thumb);
        map.put("猪头", R.drawable.face_pig);
        map.put("亲亲", R.drawable.face_qq_thumb);
        map.put("泪", R.drawable.face_sada_thumb);
        map.put("生病", R.drawable.face_sb_thumb);
        map.put("害羞", R.drawable.face_shamea_thumb);
        map.put("思考", R.drawable.face_sk_thumb);
        map.put("睡觉", R.drawable.face_sleepa_thumb);
        map.put("困", R.drawable.face_sleepya_thumb);
        map.put("呵呵", R.drawable.face_smilea_thumb);
        map.put("失望", R.drawable.face_sw_thumb);
        map.put("汗", R.drawable.face_sweata_thumb);
        map.put("吐", R.drawable.face_t_thumb);
        map.put("嘻嘻", R.drawable.face_tootha_thumb);
        map.put("可爱", R.drawable.face_tza_thumb);
        map.put("伤心", R.drawable.face_unheart);
        map.put("委屈", R.drawable.face_wq_thumb);
        map.put("嘘", R.drawable.face_x_thumb);
        map.put("右哼哼", R.drawable.face_yhh_thumb);
        map.put("疑问", R.drawable.face_yw_thumb);
        map.put("阴险", R.drawable.face_yx_thumb);
        map.put("左哼哼", R.drawable.face_zhh_thumb);
        map.put("挤眼", R.drawable.face_zy_thumb);
        map.put("爱你", R.drawable.face_lovea_thumb);
        return map;
    }

    private HashMap<String, Integer> createSecondaryMap() {
        HashMap<String, Integer> map = new HashMap<>();

        return map;
    }

    private HashMap<String, Integer> createTertiaryMap() {
        HashMap<String, Integer> map = new HashMap<>();
        return map;
    }

}
