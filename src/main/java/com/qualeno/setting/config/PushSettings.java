package com.qualeno.setting.config;

import com.qualeno.setting.helper.PushFrequencySettings;

/**
 * The level of pushes the user receives (0 high, 1 middle, 2 low), as the receive dialog sets it:
 * the push frequency of PushFrequencySettings.
 */
public class PushSettings {

    public static int getLevel() {
        return PushFrequencySettings.getFrequencyIndex();
    }

    public static void setLevel(int level) {
        PushFrequencySettings.setFrequencyIndex(level);
    }
}
