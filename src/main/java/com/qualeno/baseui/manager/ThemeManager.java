/*
 * Applies and persists a day or night UI mode and an app language to an activity's resources. The
 * mode lives in a static field shared by all instances and is saved in the default
 * SharedPreferences; each instance keeps only a weak reference to its activity, which
 * applyConfiguration uses to write the night bits and the locale from getLocale into that
 * activity's Configuration. Switching mode also sets the AppCompat default, writes a separate flag
 * through PreferenceUtils and asks ActivityStack to refresh skins, while refreshTheme recreates
 * every tracked activity instead.
 */
package com.qualeno.baseui.manager;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.qualeno.helper.utils.PreferenceUtils;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class ThemeManager {


    /**
     * Holds Configuration.UI_MODE_NIGHT_YES or UI_MODE_NIGHT_NO once set; it is 0 until a
     * ThemeManager sets it.
     */
    private static int nightMode;
    private static final String NIGHT_MODE_KEY = "nightModeState";

    private SharedPreferences prefs;

    private WeakReference<AppCompatActivity> activityRef;

    public ThemeManager(AppCompatActivity activity) {
        // The night bits of the current configuration, used as the default when nothing is stored
        // yet.
        int uiMode = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        applyNightMode(activity, prefs.getInt(NIGHT_MODE_KEY, uiMode));
    }

    private void applyNightMode(AppCompatActivity activity, int uiModeToBeSet) {
        activityRef = new WeakReference<>(activity);

        // Only the first instance in the process adopts the stored or system value; later
        // instances reapply the mode already in the static field.
        if (nightMode == 0) {
            nightMode = uiModeToBeSet;
        }
        if (nightMode == Configuration.UI_MODE_NIGHT_YES)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        applyConfiguration(nightMode);
    }

    private void applyConfiguration(int nightMode) {
        // Throws IllegalStateException once the activity has been garbage collected.
        AppCompatActivity activity = activityRef.get();
        if (activity == null) {
            throw new IllegalStateException("Activity went away?");
        }

        Resources res = activity.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // A copy, so the live Configuration changes only through updateConfiguration. Example:
        // uiMode 0x21 (UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES) loses its 0x30 night bits to
        // become 0x01, and OR-ing UI_MODE_NIGHT_NO (0x10) gives 0x11.
        Configuration config = new Configuration(res.getConfiguration());
        // Remove the UI night mode bit
        config.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        config.setLocale(getLocale());
        // Set the UI night mode bit to the new value
        config.uiMode |= nightMode;

        // Changes the Resources of the one activity held by activityRef.
        res.updateConfiguration(config, dm);
        ThemeManager.nightMode = nightMode;
        if (prefs != null) {
            prefs.edit().putInt(NIGHT_MODE_KEY, ThemeManager.nightMode).apply();
        }
    }

    public static int getNightMode() {
        return nightMode;
    }

    /**
     * Any value other than UI_MODE_NIGHT_YES, 0 included, switches to night.
     */
    public void toggleNightMode() {
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            setDayMode();
        } else {
            setNightMode();
        }
    }

    /** The UI mode in force: Configuration.UI_MODE_NIGHT_YES (32) at night, else UI_MODE_NIGHT_NO. */
    public static int getUiMode() {
        return nightMode;
    }

    public static boolean isNightMode() {
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    public void setDayMode() {
        applyConfiguration(Configuration.UI_MODE_NIGHT_NO);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        PreferenceUtils.putBoolean("config", "isNight", false);
        ActivityStack.getInstance().refreshSkin();
    }

    public void setNightMode() {
        applyConfiguration(Configuration.UI_MODE_NIGHT_YES);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        PreferenceUtils.putBoolean("config", "isNight", true);
        ActivityStack.getInstance().refreshSkin();
    }

    private static final String TRADITIONAL_TAG = Locale.TRADITIONAL_CHINESE.toString();

    /**
     * A stored value yields one of only two languages: TRADITIONAL_TAG ("zh_TW") gives Traditional
     * Chinese and any other non-empty string, such as "en", gives Simplified Chinese; an empty one
     * gives the device default.
     */
    public static Locale getLocale() {
        String lang = PreferenceUtils.getString("language", "");
        if (TextUtils.isEmpty(lang))
            return Locale.getDefault();
        else {
            if (TextUtils.equals(lang, TRADITIONAL_TAG)) {
                return Locale.TRADITIONAL_CHINESE;
            } else {
                return Locale.SIMPLIFIED_CHINESE;
            }
        }
    }

    public boolean isLanguageDefault() {
        return TextUtils.isEmpty(PreferenceUtils.getString("language", ""));
    }

    /**
     * Only stores the value; it reaches the resources on the next applyConfiguration, as run by
     * refreshTheme or a mode switch.
     */
    public void setLanguage(String language) {
        PreferenceUtils.putString("language", language);
    }

    /**
     * From the default empty setting the first toggle goes to Traditional Chinese.
     */
    public void toggleLanguage() {
        if (TextUtils.equals(PreferenceUtils.getString("language", ""), TRADITIONAL_TAG)) {
            setLanguage(Locale.SIMPLIFIED_CHINESE.toString());
        } else {
            setLanguage(Locale.TRADITIONAL_CHINESE.toString());
        }

    }

    /**
     * Sets the AppCompat default to match the current mode, then recreates every
     * tracked activity.
     */
    public void refreshTheme(){
        // Runs applyConfiguration with the unchanged mode, which also reapplies the stored
        // language.
        applyConfiguration(isNightMode() ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
        AppCompatDelegate.setDefaultNightMode(isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        ActivityStack.getInstance().recreateAll();
    }
}
