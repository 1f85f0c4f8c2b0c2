package com.qualeno.weex;

import com.qualeno.weex.utils.RotateStateManager;

/**
 * The signed-in user of the fund screens: the news account's token that RotateStateManager keeps.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return RotateStateManager.getInstance().getWscnToken();
    }
}
