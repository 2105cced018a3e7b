/*
 * Stateless static helpers: hashing, input checks, error text, number and time formatting, URLs
 * for avatars and goods built on the host from the loaded html configuration, drawable lookup by
 * name, the soft keyboard, and reading a stream. The URL builders read AppDataManager on every
 * call, so they follow whatever configuration is loaded at that moment.
 */
package com.lanbebex.tadpolelive.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.HtmlInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /**
     * 32 位小写十六进制 MD5（请求签名与密码使用）
     */
    public static String md5(String text) {
        try {
            // Any failure, a null text included, is caught and yields an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff gives 0 to 255, so each of the 16 digest bytes becomes exactly
                // two hex digits, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void showToastOnMainThread(String msg) {
        ToastUtils.showToastOnMainThread(msg);
    }

    /**
     * 11 位、以 1 开头的手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // Exactly 11 digits are needed, so a number with a country prefix or with only ten digits
        // fails.
        return !TextUtils.isEmpty(phone) && phone.matches("^1\\d{10}$");
    }

    /**
     * 失败提示：网络错误（code 0）给出固定文字，否则用服务端消息，消息为空时给出通用文字
     */
    public static String errorMessageOr(int code, String msg) {
        if (code == 0) {
            return "网络连接失败，请稍后重试";
        }
        // Example: code 500 with an empty message gives the generic text with (500) appended.
        return TextUtils.isEmpty(msg) ? "请求失败(" + code + ")" : msg;
    }

    /**
     * 非 ASCII 字符（如汉字）的个数
     */
    public static int countNonAsciiChars(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 units, so a character outside the Basic Multilingual Plane, such as an
            // emoji, counts twice; a null text throws.
            if (text.charAt(i) > 127) {
                count++;
            }
        }
        return count;
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    /**
     * 千位分隔，例如 formatNumber(1234567, ",") 得到 "1,234,567"
     */
    public static String formatNumber(long number, String separator) {
        // The trailing 0 in the pattern makes zero come out as 0 rather than an empty string.
        return new DecimalFormat("#,##0").format(number).replace(",", separator);
    }

    /**
     * 超过一万以“万”、超过一亿以“亿”为单位，pattern 为小数格式（如 "0.0"）
     */
    public static String formatCountWithUnit(long count, String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        // DOWN truncates instead of rounding: 15,678 with 0.0 gives 1.5678, so 1.5万, and
        // 99,999,999 gives 9999.9万 rather than rounding up to 1亿.
        format.setRoundingMode(RoundingMode.DOWN);
        if (count >= 100000000L) {
            return format.format(count / 100000000.0) + "亿";
        } else if (count >= 10000L) {
            return format.format(count / 10000.0) + "万";
        }
        // Counts below 10,000, negative ones included, are returned as plain digits without a unit
        // or the pattern.
        return String.valueOf(count);
    }

    /**
     * 毫秒时间 -> "HH:mm"
     */
    public static String formatHourMinute(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * 毫秒时长 -> "mm:ss"
     */
    public static String formatMinuteSecond(long millis) {
        long seconds = millis / 1000;
        // Minutes are not wrapped at 60: 3,725,000 ms is 3725 s, giving 62:05; Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 当天日期 "yyyy-MM-dd"
     */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /**
     * 是否以合法的 "yyyy-MM-dd" 日期开头
     */
    public static boolean isValidDateTime(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setLenient(false);
        try {
            // parse reads only as far as the pattern needs and ignores trailing text, so a time
            // after the date still passes; with lenient parsing off, an impossible day such as the
            // 30th of February fails instead of rolling over.
            format.parse(text);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 用户头像地址，带上更新时间以刷新缓存
     */
    public static String getAvatarUrl(int userId, long lastUpdateTime) {
        // Example: user 42 updated at 1000 gives avatar/42.jpg?t=1000 behind the host, and the URL
        // changes whenever the update time does.
        return withHost("avatar/" + userId + ".jpg?t=" + lastUpdateTime);
    }

    /**
     * 物品（礼物、动画资源等）地址，ext 为空时不带扩展名
     */
    public static String getImageUrl(int picId, String ext) {
        // Example: (7, png) gives goods/7.png and (7, empty) gives goods/7; the thumbnail below
        // gives goods/7_144.png.
        return withHost("goods/" + picId + extension(ext));
    }

    /**
     * 物品 144px 缩略图地址
     */
    public static String getThumbnailUrl(int picId, String ext) {
        return withHost("goods/" + picId + "_144" + extension(ext));
    }

    private static String extension(String ext) {
        return TextUtils.isEmpty(ext) ? "" : "." + ext;
    }

    // 已加载 html 配置时拼上图片域名，否则返回相对路径（由 ImageLoadUtils 补全）
    private static String withHost(String path) {
        HtmlInfo htmlInfo = AppDataManager.getInstance().getHtmlInfo();
        // A missing configuration and an empty host both leave the path relative.
        if (htmlInfo != null && !TextUtils.isEmpty(htmlInfo.getHostUrl())) {
            return htmlInfo.getHostUrl() + path;
        }
        return path;
    }

    public static int getDrawableId(String name) {
        Context context = MainApplication.getInstance();
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 名为 prefix + min(value, max) 的 drawable，例如 ("love_level_", 3, 20) 对应 love_level_3
     */
    public static int getDrawableIdWithSuffix(String prefix, int value, int max) {
        // Only the upper end is clamped: (love_level_, 25, 20) gives love_level_20, while a
        // negative value builds a name with a minus sign that matches nothing, so 0.
        return getDrawableId(prefix + Math.min(value, max));
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        // Focus comes first, as the input method is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static String readStreamToString(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are decoded at once, so a multi-byte character split across two reads
            // still decodes whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when a read fails, so the caller must not use it
            // afterwards.
            inputStream.close();
        }
    }
}
