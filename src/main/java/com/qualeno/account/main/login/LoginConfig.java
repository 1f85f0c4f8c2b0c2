/*
 * Contract for a one-click login provider. initSdk prepares it, isPreLoginAvailable reports
 * readiness, startOneKeyLogin shows its auth page in one of the MODE_ values, and finishAuthPage
 * closes it.
 */
package com.qualeno.account.main.login;

import android.content.Context;

import com.qualeno.baseui.base.BaseActivity;

public abstract class LoginConfig {

    /**
     * These modes are static but not final, so any code can reassign them.
     */
    public static int MODE_ONE_KEY = 1;
    public static int MODE_SMS = 2;
    public static int MODE_BIND_PHONE = 3;

    public abstract void initSdk(final Context context, String appId, String appKey);

    public abstract boolean isPreLoginAvailable();

    public abstract void startOneKeyLogin(final BaseActivity activity,
                                          int mode,
                                          PhoneCodeCallback phoneCodeCallback,
                                          ContextClickListener contextClickListener);

    public abstract void finishAuthPage();
}
