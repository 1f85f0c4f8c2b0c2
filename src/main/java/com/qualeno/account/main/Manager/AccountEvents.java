package com.qualeno.account.main.Manager;

/**
 * Keys of the account events posted on LiveDataBus (and EventDispatcher in older screens).
 */
public class AccountEvents {

    /**
     * Login or logout; no values. AppInitializer answers it (new headers and cookies) and then posts
     * 6100, the number the screens register to reload for the new user, so this key is another one.
     */
    public static final int LOGIN_CHANGED = 6099;

    /** The user's avatar changed; the new url. */
    public static final int AVATAR_CHANGED = 7002;

    public static final int AVATAR_UPDATED = AVATAR_CHANGED;

    public static final int HEAD_IMAGE = AVATAR_CHANGED;

    public static final int LOGIN = LOGIN_CHANGED;

    public static final int USER_STATE = LOGIN_CHANGED;

    /** The app language was switched in the settings. */
    public static final int LANGUAGE_CHANGED = 7003;
}
