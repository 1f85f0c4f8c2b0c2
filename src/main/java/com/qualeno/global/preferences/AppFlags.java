package com.qualeno.global.preferences;

import com.qualeno.global.R;
import com.qualeno.helper.utils.ResourceUtils;

/**
 * Features an edition of the app switches on through its resources.
 */
public class AppFlags {

    /**
     * Whether this edition starts the Facebook SDK and logs app events to it.
     */
    public static boolean isFacebookEnabled() {
        return ResourceUtils.getBoolean(R.bool.global_facebook_enabled);
    }
}
