/*
 * LoginConfig implementation whose SDK set-up, auth page and one-key login calls do nothing.
 * Pre-login is reported as unavailable, so callers checking isPreLoginAvailable get false.
 */
package com.qualeno.shanyan.login;

import android.content.Context;

import com.qualeno.account.main.login.ContextClickListener;
import com.qualeno.account.main.login.LoginConfig;
import com.qualeno.account.main.login.PhoneCodeCallback;
import com.qualeno.baseui.base.BaseActivity;

public class ShanyanLogin extends LoginConfig{

    private final String logTag = "ShanyanLoginImpl ";

    @Override
    public void initSdk(Context context, String uid, String key) {

    }

    @Override
    public void finishAuthPage() {

    }

    @Override
    public void startOneKeyLogin(BaseActivity context, int authPageId, PhoneCodeCallback callback, ContextClickListener clickListener) {

    }



    @Override
    public boolean isPreLoginAvailable() {
        return false;
    }
}
