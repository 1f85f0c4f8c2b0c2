package com.qualeno.global.preferences;

import android.text.TextUtils;

import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.PreferenceUtils;

import org.json.JSONObject;

/**
 * One-time hints (guides, badges, new-tab dots) and small settings, kept in the app's preferences,
 * and the customer service contact config fetched from the server (kvconfig
 * wscncustomerservicecontact: wechat, qrcode, phone, time, vip_live_desc, vip_live_desc_url).
 */
public class GuideStore {

    private static final String CONTACT = "customer_service_contact";

    /**
     * Keeps the contact config as the server sent it.
     */
    public static void save(String contactJson) {
        PreferenceUtils.putString(CONTACT, contactJson);
    }

    /**
     * A field of the contact config, or defValue.
     */
    public static String getString(String key, String defValue) {
        String json = PreferenceUtils.getString(CONTACT, "");
        if (TextUtils.isEmpty(json)) {
            return defValue;
        }
        try {
            return new JSONObject(json).optString(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String getWechatId() {
        return getString("wechat", "");
    }

    public static String getContactWeChat() {
        return getWechatId();
    }

    public static String getServiceWeChat() {
        return getWechatId();
    }

    public static String getVipLiveDesc() {
        return getString("vip_live_desc", "");
    }

    public static String getVipLiveDescUrl() {
        return getString("vip_live_desc_url", "");
    }

    /**
     * True once this version's launch guide was shown (BaseLaunchActivity stores its version code).
     */
    public static boolean isGuideFinished() {
        return PreferenceUtils.getInt("versionCode") >= AppInfo.getVersionCode();
    }

    public static boolean isPlayVideoEnabled() {
        return PreferenceUtils.getBoolean("play_video_enabled", true);
    }

    public static void setPlayVideoEnabled(boolean enabled) {
        PreferenceUtils.putBoolean("play_video_enabled", enabled);
    }

    public static boolean isShareGuideShown() {
        return PreferenceUtils.getBoolean("share_guide_shown", false);
    }

    public static void setShareGuideShown() {
        PreferenceUtils.putBoolean("share_guide_shown", true);
    }

    public static boolean isGuideShown() {
        return isShareGuideShown();
    }

    public static void markGuideShown() {
        setShareGuideShown();
    }

    public static boolean isRecommendTabNew() {
        return !PreferenceUtils.getBoolean("recommend_tab_seen", false);
    }

    public static void markRecommendTabSeen() {
        PreferenceUtils.putBoolean("recommend_tab_seen", true);
    }

    public static boolean shouldShowTaskBadge() {
        return !PreferenceUtils.getBoolean("task_badge_seen", false);
    }

    public static void markTaskBadgeSeen() {
        PreferenceUtils.putBoolean("task_badge_seen", true);
    }

    /**
     * The user tab carries a tag while its task badge is unseen.
     */
    public static boolean shouldShowUserTag() {
        return shouldShowTaskBadge();
    }
}
