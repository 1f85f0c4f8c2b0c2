/*
 * Runs a reflective method call only for a logged-in user. If nobody is logged in, LoginActivity
 * is started for a result. The same call is then made on the main thread once login returns
 * RESULT_OK, and any other result drops it.
 */
package com.qualeno.account.main.login;

import android.app.Activity;

import com.qualeno.account.main.LoginActivity;
import com.qualeno.account.main.Manager.AccountManager;

import io.github.anotherjack.avoidonresult.ActivityResultInfo;
import io.github.anotherjack.avoidonresult.AvoidOnResult;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ActionGuard {

    public static void invokeWithLogin(final Activity activity, final Method method, final Object object, final Object ... args) {
        try {
            if (AccountManager.getInstance().isLoggedIn()) {
                // Null args and empty args both lead to a call with no arguments.
                if (args!= null && args.length > 0){
                    method.invoke(object, args);
                }else{
                    method.invoke(object);
                }
            } else {
                // Exceptions from the deferred call reach the subscribe error handler and are
                // printed there. The catch blocks below cover only the immediate call.
                new AvoidOnResult(activity)
                        .startForResult(LoginActivity.class)
                        .filter(result -> isLoginSucceeded(result))
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(result -> invokeTarget(args, method, object, result))
                        .subscribe(result -> { }, Throwable::printStackTrace);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /** invokeWithLogin under the name the commodity page calls it. */
    public static void guard(Activity activity, Method method, Object object, Object... args) {
        invokeWithLogin(activity, method, object, args);
    }

    private static boolean isLoginSucceeded(ActivityResultInfo result) throws Exception {
        return result.getResultCode() == Activity.RESULT_OK;
    }

    /**
     * Mirrors the immediate branch of invokeWithLogin. The login result itself is not passed to
     * the method.
     */
    private static void invokeTarget(Object[] args, Method method, Object object, ActivityResultInfo result) throws Exception {
        if (args != null && args.length > 0) {
            method.invoke(object, args);
        } else {
            method.invoke(object);
        }
    }
}
