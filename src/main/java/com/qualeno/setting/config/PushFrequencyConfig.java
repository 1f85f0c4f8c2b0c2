package com.qualeno.setting.config;

import com.qualeno.setting.helper.PushFrequencySettings;

/**
 * The push frequency choices as the frequency dialog lists them: their row ids, names and what each
 * means, and the chosen one (kept by PushFrequencySettings).
 */
public class PushFrequencyConfig {

    public static final int[] ITEM_IDS = PushFrequencySettings.frequencyIds;
    public static final String[] LEFT_TEXTS = PushFrequencySettings.frequencyLabels;
    public static final String[] LEFT_DES_TEXTS = PushFrequencySettings.receiveLabels;

    public static int getSelected() {
        return PushFrequencySettings.getFrequencyIndex();
    }

    public static void setSelected(int index) {
        PushFrequencySettings.setFrequencyIndex(index);
    }
}
