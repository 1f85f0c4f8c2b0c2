/*
 * Triggers the platform's virtual-key haptic feedback on a view; a null view does nothing.
 */
package com.qualeno.helper.utils.ui;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Gives a tap a short vibration.
 */
public class ClickFeedbackUtils {

    public static void perform(View view) {
        if (view != null) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
