/*
 * Handles Xiaomi push callbacks. A tapped notification first makes sure MainActivity exists, then
 * polls every 100 ms until the router has loaded before reporting the click and opening the link.
 * An arriving notification is saved for later reading. A successful register result stores the
 * registration id under "regId", where the push registrar reads it when the app becomes active.
 */
package com.qualeno.alien.lazyload.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelviza.router.Router;
import com.qualeno.alien.R;
import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.laterread.MiPushLaterReadParser;
import com.qualeno.alien.laterread2.AlienDataStore;
import com.qualeno.alien.mainconfig.PushPvRequest;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 通知的点击事件和到达事件的回调函数
 */

public class WSCNMiuiMessageReceiver extends PushMessageReceiver {

    private final String tag = "MiuiPushAdapter";

    /**
     * Counts successful registrations on this instance; it is only used in logs.
     */
    private int registerCount = 0;


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.i(tag, "onReceivePassThroughMessage");
    }

    @Override
    public void onNotificationMessageClicked(final Context context, final MiPushMessage message) {

        try {

            Log.i(tag, "onNotificationMessageClicked");
            // Opens the main screen at index 0 when it is not already in the activity stack.
            if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                openMainActivity(context, 0);
            }
            if (message.getExtra().containsKey("uri")) {
                // Polling ends at the first tick where the router reports loading finished or the
                // counter exceeds 15. That tick passes the filter, and take(1) opens the target
                // once, so a slow router still opens the link after the timeout.
                SchedulerProvider.interval(100, TimeUnit.MILLISECONDS)
                        .takeUntil((Long aLong) -> stopWaitingForRouter(aLong))
                        .filter(aLong -> isRouterReadyOrTimeout(aLong))
                        .take(1)
                        .subscribe(aLong -> {
                    openPushTarget(message, context, aLong);
                }, throwable -> throwable.printStackTrace());

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the same test as isRouterReadyOrTimeout. The two must match so that the tick ending
     * the polling is the one let through.
     */
    private static boolean stopWaitingForRouter(Long counter) throws Exception {
        return Router.sharedRouter().isLoadingFinish() || counter > 15;
    }

    private static boolean isRouterReadyOrTimeout(Long counter) throws Exception {
        return Router.sharedRouter().isLoadingFinish() || counter > 15;
    }

    private void openPushTarget(MiPushMessage message, Context context, Long aLong) throws Exception {
        // Extras are cast to strings, and a non-empty vip_uri wins over uri.
        String uri = (String) message.getExtra().get("uri");
        String vipUri = (String) message.getExtra().get("vip_uri");
        reportPushClick(uri);
        EventTracker.onEvent(context, "click notification");
        Bundle bundle = new Bundle();
        bundle.putString("source", "push");
        UrlRouter.open(!TextUtils.isEmpty(vipUri) ? vipUri : uri, context, bundle);
    }

    private void reportPushClick(String uri) {
        String type = ResourceUtils.getString(R.string.push_xiaomi_type);
        // The click is reported with the Xiaomi type string and the plain uri, even when vip_uri
        // is the link opened.
        new PushPvRequest(null, type, uri).start();
    }

    private static void openMainActivity(Context context, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        ActivityNavigator.startActivity(context, MainActivity.class, bundle);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.i(tag, "onNotificationMessageArrived");
        // Wraps the message in a MiPushLaterReadParser and hands it to AlienDataStore.
        AlienDataStore.INSTANCE.save(new MiPushLaterReadParser(message));
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.i(tag, "onCommandResult");
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String cmdArg1 = null;
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument carries the registration id; it stays null when there are no
        // arguments.
        if (arguments != null && arguments.size() > 0) {
            cmdArg1 = arguments.get(0);
        }
        if ("register".equals(command)) {
            // Result code 0 marks success; any other code leaves regId and the registered flag
            // untouched.
            if (message.getResultCode() == 0L) {
                Log.i(tag, cmdArg1);
                Log.i(tag, "index:" + String.valueOf(registerCount++));
                MiuiPushAdapter.registered = true;
                PreferenceUtils.putString("regId", cmdArg1);
            }
        }
    }

}
