/*
 * Static front for a single LoginConfig instance created by reflection on first use. Every public
 * method calls initProvider first, so callers need no set-up order. If the load fails, provider
 * stays null, each method becomes a no-op or returns false, and the load is retried on every call.
 */
package com.qualeno.account.main.login;

import android.content.Context;

import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.global.preferences.GuideStore;
import com.qualeno.helper.utils.StatusBarUtils;

public class OneClickLoginHelper{
    private static final String LOG_TAG = "ShanyanLoginConfig ";
    private static LoginConfig provider;
    public static String appId = "";

    public static String sdkVersion = "2.3.1.5";

    private static void initProvider(){
        synchronized (OneClickLoginHelper.class){
            // Lookup and construction run under the class lock, so concurrent first calls create
            // only one instance. Any failure, such as the class being absent, is printed.
            if (provider == null){
                synchronized (OneClickLoginHelper.class){
                    try{
                        Class ex = Class.forName("com.qualeno.shanyan.login.a");
                        provider = (LoginConfig) ex.getConstructor(new Class[0]).newInstance(new Object[0]);
                    }catch (Exception e){
                        provider = null;
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void initSdk(Context context, String appId, String appKey){
        OneClickLoginHelper.appId = appId;
        initProvider();
        if (provider != null){
            // Skips initialising the provider when it already reports pre-login as available.
            // appId is stored either way.
            if (!provider.isPreLoginAvailable()){
                provider.initSdk(context, appId, appKey);
            }
        }
    }

    public static boolean canOneKeyLogin(){
        initProvider();
        // All four conditions must hold: a loaded provider, pre-login ready, a ROM not flagged by
        // StatusBarUtils.isSpecialRom, and a finished guide.
        return provider != null && provider.isPreLoginAvailable() && !StatusBarUtils.isSpecialRom() && GuideStore.isGuideFinished();
    }

    public static void startOneKeyLogin(final BaseActivity activity,
                                         int mode,
                                         ContextClickListener contextClickListener, PhoneCodeCallback phoneCodeCallback){
        initProvider();
        if (provider != null){
            // Argument order differs here: this method takes the click listener before the
            // callback, and the provider takes them the other way round.
            provider.startOneKeyLogin(activity, mode, phoneCodeCallback, contextClickListener);
        }
    }

    public static void finishAuthPage(){
        initProvider();
        if (provider != null){
            provider.finishAuthPage();
        }
    }
}
