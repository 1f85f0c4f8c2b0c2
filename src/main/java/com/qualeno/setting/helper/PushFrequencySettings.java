/*
 * Maps the stored push frequency to an index shared by three parallel arrays of view ids,
 * frequency labels and receive labels, and writes a chosen index back to UserSettings. The index
 * is the position of the stored value in UserSettings.pushFrequencyValues, matched with equals.
 */
package com.qualeno.setting.helper;

import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.setting.R;

public class PushFrequencySettings {
    public static int[] frequencyIds = {R.id.frequencyHigh, R.id.frequencyMiddle, R.id.frequencyLow};
    /**
     * Labels are resolved through ResourceUtils once, when the class is first loaded.
     */
    public static String[] frequencyLabels = {ResourceUtils.getString(R.string.setting_push_high), ResourceUtils.getString(R.string.setting_push_middle), ResourceUtils.getString(R.string.setting_push_low)};
    public static String[] receiveLabels = {ResourceUtils.getString(R.string.setting_push_receive_hight), ResourceUtils.getString(R.string.setting_push_receive_middel), ResourceUtils.getString(R.string.setting_push_receive_low)};

    public static int maxFrequencyIndex() {
        // With three labels this is 2, the highest valid index.
        return frequencyLabels.length - 1;
    }

    public static String getFrequencyLabel() {
        int index = getFrequencyIndex();
        // An unknown stored value gives -1, which falls back to the default index kept in
        // UserSettings.
        if (index >= frequencyLabels.length || index < 0) {
            return frequencyLabels[UserSettings.defaultPushFrequencyIndex];
        } else {
            return frequencyLabels[index];
        }
    }

    /**
     * @return 当前推送频率的下标，找不到时返回-1
     */
    public static int getFrequencyIndex() {
        String value = UserSettings.getPushFrequency();
        return indexOf(UserSettings.pushFrequencyValues, value);
    }

    public static void setFrequencyIndex(int index) {
        // Out-of-range indexes, such as -1, are ignored and leave the stored setting unchanged.
        if (index < 0 || index >= UserSettings.pushFrequencyValues.length) {
            return;
        }
        UserSettings.setPushFrequency(UserSettings.pushFrequencyValues[index]);
    }

    private static <T> int indexOf(T[] cs, T c) {
        if (cs == null) {
            return -1;
        }

        for (int i = 0; i < cs.length; i++) {
            // A null c never matches here, so it yields -1.
            if (cs[i].equals(c)) {
                return i;
            }
        }
        return -1;
    }

}
