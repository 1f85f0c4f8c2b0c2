package com.qualeno.helper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.R;
import com.qualeno.helper.utils.date.TimeFormatter;

import java.util.Calendar;
import java.util.Locale;

/**
 * The status bar (height, colour, icon mode), and the app-wide switches screens ask about: the
 * edition of the build (res/values/helper.xml: app_edition is "standard", "premium", "lite" or
 * "pro", is_production), the review state the online config sets, the device maker, and the
 * reading settings (font size, no-image mode, auto play) kept in preferences.
 */
public class StatusBarUtils {

    private static final String KEY_UNDER_REVIEW = "under_review";
    private static final String KEY_FONT_SIZE = "font_size";
    private static final String KEY_FONT_INDEX = "font_index";
    private static final String KEY_NO_IMAGE = "no_image";
    private static final String KEY_AUTO_PLAY = "auto_play";
    public static final int DEFAULT_FONT_SIZE = 15;

    private static Context context() {
        return UtilsContextManager.getInstance().getContext();
    }

    // ---- status bar

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lays the page out under a transparent status bar (or gives the bar back to the window).
     */
    public static void setTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Dark status bar icons and text when {@code dark} is true, light ones otherwise.
     */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * A light status bar has dark icons.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarDarkMode(activity, light);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setStatusBarDarkMode(activity, light);
    }

    public static void setStatusBarTextColor(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarMode(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setMode(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBar(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    public static void setStatusBarTint(Activity activity, boolean darkText) {
        setStatusBarDarkMode(activity, darkText);
    }

    /**
     * Fades the status bar from transparent (0) to the page's white (1) over the content under
     * it, as a title bar fades in on scroll; past the middle the icons turn dark to stay readable.
     */
    public static void setStatusBarAlpha(Activity activity, float alpha) {
        float a = Math.max(0f, Math.min(1f, alpha));
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(Math.round(a * 255), 255, 255, 255));
        setStatusBarDarkMode(activity, a > 0.5f);
    }

    public static void updateStatusBarAlpha(Activity activity, float alpha) {
        setStatusBarAlpha(activity, alpha);
    }

    public static void setTranslucency(Activity activity, float alpha) {
        setStatusBarAlpha(activity, alpha);
    }

    public static void setTintFraction(Activity activity, float alpha) {
        setStatusBarAlpha(activity, alpha);
    }

    public static boolean isCanTranslucent() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Whether the top activity hides the status bar (full screen).
     */
    public static boolean isFullScreen() {
        Activity activity = UtilsContextManager.getInstance().getCurrentActivity();
        return activity != null
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isStatusBarHidden() {
        return isFullScreen();
    }

    public static boolean isLandscape() {
        return context().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    // ---- edition of the build

    private static String edition() {
        return context().getString(R.string.app_edition);
    }

    public static boolean isProduction() {
        return context().getResources().getBoolean(R.bool.is_production);
    }

    /**
     * Production builds ask the ad server for the in-house kinds only.
     */
    public static boolean isInternalAdsOnly() {
        return isProduction();
    }

    public static boolean isInternalAdOnly() {
        return isInternalAdsOnly();
    }

    public static boolean isRestrictedMode() {
        return isInternalAdsOnly();
    }

    public static boolean isPremiumEdition() {
        return "premium".equals(edition());
    }

    public static boolean isLiteEdition() {
        return "lite".equals(edition());
    }

    public static boolean isPro() {
        return "pro".equals(edition());
    }

    public static boolean isProApp() {
        return isPro();
    }

    public static boolean isProInfo() {
        return isPro();
    }

    /**
     * The premium edition: the mall is a main tab, tabs take the premium style, member pages use
     * the vip header and tags, and no outside ads are asked for.
     */
    public static boolean isEnabled() {
        return isPremiumEdition();
    }

    public static boolean isPremiumInMainTab() {
        return isPremiumEdition();
    }

    public static boolean isPremiumMode() {
        return isPremiumEdition();
    }

    public static boolean isPremiumStyle() {
        return isPremiumEdition();
    }

    public static boolean showVipHeader() {
        return isPremiumEdition();
    }

    public static boolean useVipTag() {
        return isPremiumEdition();
    }

    public static boolean isAidEnabled() {
        return isPremiumEdition();
    }

    public static boolean isVipTabHidden() {
        return isLiteEdition();
    }

    /**
     * The lite edition leaves out the personal centre, the push history and the message entry.
     */
    public static boolean isCompactMode() {
        return isLiteEdition();
    }

    public static boolean isPushHistoryHidden() {
        return isLiteEdition();
    }

    public static boolean shouldHideMessage() {
        return isLiteEdition();
    }

    // ---- review state, set from the online config

    public static void setUnderReview(boolean underReview) {
        PreferenceUtils.putBoolean(KEY_UNDER_REVIEW, underReview);
    }

    public static boolean isReviewing() {
        return PreferenceUtils.getBoolean(KEY_UNDER_REVIEW);
    }

    /**
     * While the build is under review, payments go through the balance only, there is no
     * charging, no compensation entry and the splash skips its timeout.
     */
    public static boolean isBalanceMode() {
        return isReviewing();
    }

    public static boolean isChargeEnabled() {
        return !isReviewing();
    }

    public static boolean isRestricted() {
        return isReviewing();
    }

    public static boolean isSpecialMode() {
        return isReviewing();
    }

    // ---- the user's membership and ads

    public static boolean isVip() {
        return AccountManager.getInstance().getVipStatus();
    }

    /**
     * Members and the premium edition get no outside ads.
     */
    public static boolean isAdFree() {
        return isVip() || isPremiumEdition();
    }

    public static boolean isAdDisabled() {
        return isAdFree();
    }

    public static boolean shouldSkipAds() {
        return isAdFree();
    }

    // ---- device

    private static boolean makerIs(String... names) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return makerIs("huawei", "honor");
    }

    public static boolean isHuaweiDevice() {
        return isHuawei();
    }

    public static boolean isVivo() {
        return makerIs("vivo");
    }

    public static boolean isOppo() {
        return makerIs("oppo");
    }

    public static boolean isMiui() {
        return makerIs("xiaomi");
    }

    public static boolean isFlyme() {
        return makerIs("meizu");
    }

    public static boolean isSpecialRom() {
        return isMiui() || isFlyme();
    }

    /**
     * QQ and Weibo are left out on vivo and OPPO.
     */
    public static boolean shouldHideSocialBinding() {
        return isVivo() || isOppo();
    }

    /**
     * Huawei devices pay through the reusable (in-app) channel.
     */
    public static boolean isReusablePayDevice() {
        return isHuaweiDevice();
    }

    public static boolean isReusablePayExcluded() {
        return isBalanceMode();
    }

    /**
     * No edition forces the reusable channel on other devices.
     */
    public static boolean isReusablePayForced() {
        return false;
    }

    public static boolean isPayEnabled() {
        return isReusablePayDevice();
    }

    public static boolean isDomestic() {
        return !isReusablePayDevice();
    }

    // ---- network and reading settings

    public static boolean isWifiConnected() {
        return NetworkUtils.isWifi();
    }

    public static boolean isNightMode() {
        return PreferenceUtils.isNightMode();
    }

    /**
     * No-image mode, kept inverted by the settings screen ("no_image" true hides images).
     */
    public static boolean isNoImage() {
        return PreferenceUtils.getBoolean(KEY_NO_IMAGE);
    }

    public static boolean allowAutoPlay() {
        return PreferenceUtils.getBoolean(KEY_AUTO_PLAY, true) && NetworkUtils.isWifi();
    }

    public static boolean canAutoPlay() {
        return allowAutoPlay();
    }

    public static boolean isAutoPlayEnabled() {
        return allowAutoPlay();
    }

    public static boolean isVideoPreloadAllowed() {
        return NetworkUtils.isWifi();
    }

    public static int getFontSize() {
        return PreferenceUtils.getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE);
    }

    public static void setFontSize(int size) {
        PreferenceUtils.putInt(KEY_FONT_SIZE, size);
    }

    public static void setFontIndex(int index) {
        PreferenceUtils.putInt(KEY_FONT_INDEX, index);
    }

    public static float getContentTextSize() {
        return getFontSize();
    }

    public static float getTextSize() {
        return getFontSize();
    }

    // ---- drawables by name and colour

    public static Drawable getDrawableByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public static Drawable getIconDrawable(String name, Context context) {
        return getDrawableByName(name, context);
    }

    /**
     * A plain drawable of the colour "#rrggbb" or "rrggbb" (with or without '#'); transparent
     * when the text is not a colour.
     */
    public static Drawable getBackgroundDrawable(String hex, Context context) {
        int color = Color.TRANSPARENT;
        if (!TextUtils.isEmpty(hex)) {
            try {
                color = Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return new ColorDrawable(color);
    }

    // ---- the weekday of a date, e.g. 星期一

    public static String formatCalendar(Calendar calendar) {
        return TimeFormatter.getWeekDay(calendar);
    }

    public static String getWeekName(Calendar calendar) {
        return TimeFormatter.getWeekDay(calendar);
    }

    public static String getWeekText(Calendar calendar) {
        return TimeFormatter.getWeekDay(calendar);
    }
}
