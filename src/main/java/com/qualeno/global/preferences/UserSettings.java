package com.qualeno.global.preferences;

import com.qualeno.helper.utils.PreferenceUtils;

/**
 * The user's push settings and the one-time push prompts, kept in the "push_settings" preferences.
 */
public class UserSettings {

    private static final String FILE = "push_settings";

    /**
     * The frequencies the server knows, most frequent first; PushFrequencySettings lists its labels in
     * the same order.
     */
    public static final String[] pushFrequencyValues = {"high", "middle", "low"};

    public static final int defaultPushFrequencyIndex = 1;

    public static boolean isPushEnabled() {
        return get("push_enabled", true);
    }

    public static void setPushEnabled(boolean enabled) {
        put("push_enabled", enabled);
    }

    public static boolean isThemePushEnabled() {
        return get("theme_push", true);
    }

    public static void setThemePushEnabled(boolean enabled) {
        put("theme_push", enabled);
    }

    public static boolean isMarketPushEnabled() {
        return get("market_push", true);
    }

    public static void setMarketPushEnabled(boolean enabled) {
        put("market_push", enabled);
    }

    public static boolean isPremiumPushEnabled() {
        return get("premium_push", true);
    }

    public static void setPremiumPushEnabled(boolean enabled) {
        put("premium_push", enabled);
    }

    /**
     * The premium topic pushes follow the premium switch.
     */
    public static boolean isPremiumTopicPushEnabled() {
        return isPushEnabled() && isPremiumPushEnabled();
    }

    public static boolean isSilentPushEnabled() {
        return get("silent_push", false);
    }

    public static boolean isNotificationEnabled() {
        return isPushEnabled() && PushHelper.areNotificationsEnabled(null);
    }

    public static String getPushFrequency() {
        return PreferenceUtils.getString(FILE, "push_frequency", pushFrequencyValues[defaultPushFrequencyIndex]);
    }

    public static void setPushFrequency(String frequency) {
        PreferenceUtils.putString(FILE, "push_frequency", frequency);
    }

    public static boolean isFrequencyDialogShown() {
        return get("frequency_dialog_shown", false);
    }

    public static void setFrequencyDialogShown() {
        put("frequency_dialog_shown", true);
    }

    public static boolean hasShownPushPrompt() {
        return get("push_prompt_shown", false);
    }

    public static void setPushPromptShown() {
        put("push_prompt_shown", true);
    }

    public static void markPushPromptShown() {
        setPushPromptShown();
    }

    /**
     * Every switch on and the middle frequency, as a first start has them.
     */
    public static void saveDefaultPushSettings() {
        setPushEnabled(true);
        setThemePushEnabled(true);
        setMarketPushEnabled(true);
        setPremiumPushEnabled(true);
        setPushFrequency(pushFrequencyValues[defaultPushFrequencyIndex]);
    }

    /**
     * The device tag sent with the push token: the chosen frequency, when the user chose one.
     */
    public static boolean isDeviceTagEnabled() {
        return isFrequencyDialogShown();
    }

    public static String getDeviceTag() {
        return getPushFrequency();
    }

    /**
     * The app version whose push settings were first saved.
     */
    public static String getSavedVersion() {
        return PreferenceUtils.getString(FILE, "saved_version", "");
    }

    public static void saveVersion(String version) {
        PreferenceUtils.putString(FILE, "saved_version", version);
    }

    public static void setInitialized(boolean initialized) {
        put("initialized", initialized);
    }

    private static boolean get(String key, boolean defValue) {
        return PreferenceUtils.getBoolean(FILE, key, defValue);
    }

    private static void put(String key, boolean value) {
        PreferenceUtils.putBoolean(FILE, key, value);
    }
}
