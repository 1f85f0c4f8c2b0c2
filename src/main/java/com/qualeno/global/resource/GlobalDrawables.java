package com.qualeno.global.resource;

import com.qualeno.global.R;

/**
 * Drawables shared by several modules.
 */
public final class GlobalDrawables {

    private GlobalDrawables() {
    }

    /** The avatar shown for a user without one. */
    public static int getDefaultAvatar() {
        return R.drawable.user_center_gravatar;
    }
}
