/*
 * Handles two events for phone binding. As a router callback it opens the phone bind page after a
 * one-second delay. As an RPC error handler it shows a bind dialog on the current activity.
 */
package com.qualeno.account.main.route;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.account.dialog.BindMobileDialog;
import com.qualeno.account.main.edit.TelBindActivity;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.rpc.exception.RpcExceptionHandler;

import java.util.concurrent.TimeUnit;

public class BindMobileHandler implements RouterCallback, RpcExceptionHandler {

    @Override
    public void run(RouterContext routerContext) {
        // Opens the phone binding page one second after the route is handled
        SchedulerProvider.createObservable().delay(1, TimeUnit.SECONDS).subscribe(BindMobileHandler::openTelBindActivity, Throwable::printStackTrace);
    }

    /**
     * The emitted string is ignored. The current activity is read when the delay ends, not when
     * the route ran, and "go_newer" is passed to the page in its extras.
     */
    private static void openTelBindActivity(String s) throws Exception {
        AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
        Bundle bundle = new Bundle();
        bundle.putBoolean("go_newer", true);
        ActivityNavigator.startActivity(activity, TelBindActivity.class, bundle);
    }

    @Override
    public void onError() {
        AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
        // With no current activity the error is dropped and no dialog is shown.
        if (activity == null) {
            return;
        }
        // Shown on the activity's support fragment manager under the tag "bindMobile".
        new BindMobileDialog().show(activity.getSupportFragmentManager(), "bindMobile");
    }

}
