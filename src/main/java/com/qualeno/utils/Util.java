package com.qualeno.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.BitmapUtils;
import com.qualeno.helper.utils.NetworkUtils;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.helper.utils.text.HtmlTextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * The older screens' helpers: the user's display settings (night mode, no-image mode, font index,
 * red/green colours), analytics points, dates and html text. Each is kept where the current app
 * keeps it, so both read the same settings.
 */
public class Util {

    private static final String KEY_GREEN_UP = "isGreenColor";
    private static final String KEY_FONT_INDEX = "font_index";
    private static final String KEY_ACT_COUNT = "ACT_count";
    private static final String KEY_DEBUG = "debug_status";
    /** Index of the default font (15) in 13..17. */
    private static final int DEFAULT_FONT_INDEX = 2;

    private static final Random RANDOM = new Random();

    // ---- display settings

    public static boolean getIsNightMode(Context context) {
        return PreferenceUtils.getIsNightMode();
    }

    public static void setNightMode(Context context, Boolean night) {
        PreferenceUtils.putBoolean(PreferenceUtils.DEFAULT_FILE, "isNight", night);
    }

    /**
     * Whether the user turned images off; callers still load them on Wi-Fi.
     */
    public static boolean getIsNoImage(Context context) {
        return StatusBarUtils.isNoImage();
    }

    public static void setNoImage(Context context, boolean noImage) {
        PreferenceUtils.putBoolean("no_image", noImage);
    }

    /**
     * True when rises show green and falls red, the swapped colours of the market settings.
     */
    public static boolean getRedGreen(Context context) {
        return PreferenceUtils.getSpBoolean(PreferenceUtils.DEFAULT_FILE, KEY_GREEN_UP, false);
    }

    public static void setRedGreen(Context context, boolean greenUp) {
        PreferenceUtils.putSpBoolean(PreferenceUtils.DEFAULT_FILE, KEY_GREEN_UP, greenUp);
    }

    public static int getFontIndex(Context context) {
        return PreferenceUtils.getInt(KEY_FONT_INDEX, DEFAULT_FONT_INDEX);
    }

    public static void setFontIndex(Context context, int index) {
        StatusBarUtils.setFontIndex(index);
    }

    // ---- the count of unread activities (badge of "more") and the debug log switch

    public static int getActCount(Context context) {
        return PreferenceUtils.getInt(KEY_ACT_COUNT, 0);
    }

    public static void setActCount(Context context, int count) {
        PreferenceUtils.putInt(KEY_ACT_COUNT, count);
    }

    public static boolean getDebugStatus(Context context) {
        return PreferenceUtils.getBoolean(KEY_DEBUG);
    }

    public static void setDebugStatus(Context context, boolean debug) {
        PreferenceUtils.putBoolean(KEY_DEBUG, debug);
    }

    // ---- device and app

    public static boolean isConnectWIFI(Context context) {
        return NetworkUtils.isWifi();
    }

    public static int getScreenWidth(Context context) {
        return DensityUtils.getScreenWidth();
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(dp);
    }

    public static int getPixelByDip(Context context, int dip) {
        return dip2px(context, dip);
    }

    public static String getChannel(Context context) {
        return AppInfo.getChannel();
    }

    public static int getVersionCode(Context context) {
        return AppInfo.getVersionCode();
    }

    // ---- analytics

    public static void doPointUmeng(Context context, String eventId) {
        EventTracker.onEvent(context, eventId);
    }

    public static void doPointTypeUmeng(Context context, String eventId, String key, String value) {
        EventTracker.onEvent(context, eventId, key, value);
    }

    // ---- dates, text, urls

    /**
     * {@code date} relative to {@code now}: 刚刚, N分钟前, N小时前, else the date.
     */
    public static String compareDate(Date now, Date date) {
        return TimeFormatter.formatRelativeTime(now, date, null);
    }

    /**
     * The label of a list's last refresh at {@code time} (ms), e.g. "上次更新：12-14 07:30".
     */
    /** A time in seconds since the epoch (as the v2 API sends it), formatted with the pattern. */
    public static String getDateFromTimestamp(String timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(timestamp) * 1000));
    }

    public static String getFormatUpdateTime(long time) {
        return "上次更新：" + TimeFormatter.format(time, "MM-dd HH:mm");
    }

    public static String htmlToText(String html) {
        return HtmlTextUtils.decodeHtml(html);
    }

    /**
     * The src of every image of the html body, in order.
     */
    public static ArrayList<String> getImgSrc(String html) {
        return HtmlTextUtils.getImageUrls(html);
    }

    /**
     * Whether the url points at an image file (by its extension, query left aside).
     */
    public static boolean isImgUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = url.split("[?#]")[0].toLowerCase(Locale.US);
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                || path.endsWith(".gif") || path.endsWith(".bmp") || path.endsWith(".webp");
    }

    /**
     * A query that makes each request url distinct, so no cache answers it.
     */
    public static String getRandomUrlSuffix() {
        return "?r=" + System.currentTimeMillis() + RANDOM.nextInt(1000);
    }

    /**
     * The bitmap blurred by {@code iterations} passes of a box blur, {@code hRadius} pixels wide
     * across and {@code vRadius} pixels down.
     */
    public static Drawable BoxBlurFilter(Bitmap bitmap, float hRadius, float vRadius, int iterations) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < iterations; i++) {
            pixels = BitmapUtils.boxBlur(pixels, width, height, (int) hRadius, true);
            pixels = BitmapUtils.boxBlur(pixels, width, height, (int) vRadius, false);
        }
        return new BitmapDrawable(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }
}
