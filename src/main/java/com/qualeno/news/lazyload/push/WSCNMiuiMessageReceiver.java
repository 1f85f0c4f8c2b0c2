/*
 * Receives Xiaomi MiPush callbacks for the app. Message callbacks record the latest content and
 * its target (topic, alias or user account) in fields. A notification click also starts
 * MainActivity when the app is not in front and opens any "uri" extra. Command results with code 0
 * store the registration id, alias, topic or accept window. After the register callback, it
 * subscribes or unsubscribes each of eight topics based on a boolean preference.
 */
package com.qualeno.news.lazyload.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.helper.utils.PrefsUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.router.ActivityNavigator;
import com.qualeno.helper.utils.router.ImageLoader;
import com.qualeno.news.Root.MainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class WSCNMiuiMessageReceiver extends PushMessageReceiver {
    private String acceptTimeStart;
    private String acceptTimeEnd;
    private String topic;
    private String alias;
    private String userAccount;
    private String content;
    private String regId;
    private String sdkVersion;
    private String appId;
    public static boolean registered = false;
    private long lastReceiveTime = -1;
    private String tag = "WSCNMiuiMessageReceiver";

    /**
     * Topic names that also serve as PrefsUtils keys; subscribeTopics reads each one with a
     * default of true.
     */
    protected String[] topics = new String[]{"important_news", "domestic_stock",
            "overseas_stock", "foreign_exchange", "merchandise",
            "bond", "finance_calendar", "tag_not_night"};

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        super.onReceiveMessage(context, message);
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Only the first non-empty value among topic, alias and user account is stored, checked in
        // that order; the other two keep their earlier values.
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }

        // The package name is checked against the top and base activities of running tasks. If
        // none match, MainActivity opens at index 0 before the URI is handled.
        if (!isAppInForeground(context, "com.qualeno.news")) {
            openMainActivity(context, 0);
        }

        // getExtra() is a map; a "uri" entry is handed to openUri, which tags the launch with
        // source set to push.
        if (message.getExtra().containsKey("uri")) {
            openUri(context, message.getExtra().get("uri"));
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            topic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            alias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            userAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list yields null rather than an exception, so a result with
        // one argument leaves cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Result code 0 is treated as success; any other code leaves the fields unchanged.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                alias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                topic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that uses both arguments, as the start and end
                // of the window.
                acceptTimeStart = cmdArg1;
                acceptTimeEnd = cmdArg2;
            }
        }
    }



    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        }
        // Runs whether or not registration succeeded, so topics are synced on every register
        // callback.
        afterRegister(context);

    }

    private void afterRegister(Context context) {
        subscribeTopics(context);
    }

    /**
     * 订阅列表
     */
    public void subscribeTopics(Context context) {
        for (String topic : topics){
            // A topic with no stored preference counts as true and is subscribed; a stored false
            // unsubscribes it.
            if (PrefsUtils.getBoolean(topic,true)){
                MiPushClient.subscribe(context, topic, null);
            }else {
                MiPushClient.unsubscribe(context, topic, null);
            }
        }

    }

    private void openUri(Context context, final String packageName) {
        Bundle arg = new Bundle();
        arg.putString("source", "push");
        // Passes the string given as packageName, which is the "uri" extra from
        // onNotificationMessageClicked, to ImageLoader.openUrl along with a source of push.
        ImageLoader.openUrl(packageName, context, arg);
    }

    private void openMainActivity(Context context, int position) {
        // Logs a "click notification" event, then starts MainActivity with the int extra index set
        // to position; the only caller passes 0.
        EventTracker.trackEvent(context,"click notification");
        Bundle arg = new Bundle();
        arg.putInt("index", position);
        ActivityNavigator.startActivity(context, MainActivity.class, arg);
    }

    private boolean isAppInForeground(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks. A match on either the top or the base activity's package
        // counts as foreground, and an empty list returns false.
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : runningTasks) {
            if (info.topActivity.getPackageName().equals(packageName)
                    || info.baseActivity.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
