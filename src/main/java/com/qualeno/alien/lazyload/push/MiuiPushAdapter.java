/*
 * Registers with Xiaomi's MiPush service and stores its registration id under the "regId"
 * preference. attach and setEnabled register when push is on, then poll the static registered flag
 * once a second; once it is true, saveToken reads the id from MiPushClient and saves it. Attach
 * skips registration and polling outside the main process. Push turned off unregisters, and in
 * setEnabled also marks the adapter inactive.
 */
package com.qualeno.alien.lazyload.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qualeno.alien.R;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class MiuiPushAdapter extends BasePushRegistrar {

    /**
     * Static defaults used when the matching string resource is empty; the constructor overrides
     * them for every instance.
     */
    private static String appId = "XIAOMI_APP_ID_PLACEHOLDER";
    private static String appKey = "XIAOMI_APP_KEY_PLACEHOLDER";
    public static final String TAG = "MiuiPushAdapter";
    private Context appContext;
    private Disposable subscription;
    /**
     * Static flag polled by fetchPushToken; nothing in this class sets it.
     */
    public static boolean registered;


    public MiuiPushAdapter() {
        String appId = ResourceUtils.getString(R.string.push_xiaomi_app_id);
        if (!TextUtils.isEmpty(appId)) {
            MiuiPushAdapter.appId = appId;
        }
        String appKey = ResourceUtils.getString(R.string.push_xiaomi_app_key);
        if (!TextUtils.isEmpty(appKey)) {
            MiuiPushAdapter.appKey = appKey;
        }
    }

    /**
     * True only when a running process has this pid and a name equal to the package name, i.e. the
     * app's default process.
     */
    private boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        appContext = context;
        if (UserSettings.isPushEnabled()) {
            // Other processes of the app neither register nor start polling.
            if (isMainProcess(context)) {
                MiPushClient.registerPush(context, appId, appKey);
                fetchPushToken(true);
            }
        } else {
            MiPushClient.unregisterPush(context);
        }
    }

    /**
     * Polls until registered turns true, with no retry limit; the value emitted by the delay is
     * ignored, and an error only prints.
     */
    private void fetchPushToken(boolean emitValue) {
        if (!registered) {
            //1秒后重复请求
            subscription = SchedulerProvider.create().delay(1, TimeUnit.SECONDS)
                    .subscribe(token -> onDelayedFetch(emitValue, token), Throwable::printStackTrace);
        } else {
            if (subscription != null) {
                subscription.dispose();
            }
            saveToken();
            if (emitValue) {
                setActive(true);
            }
        }
    }

    private void onDelayedFetch(boolean emitValue, String token) throws Exception {
        fetchPushToken(emitValue);
    }

    @Override
    public void refreshToken() {
        // Unlike the Huawei adapter, the fallback here re-reads and re-saves the current id
        // instead of only marking inactive.
        if (TextUtils.isEmpty(PreferenceUtils.getString("regId", "")) && UserSettings.isPushEnabled()) {
            ready = false;
            fetchPushToken(false);
        } else {
            saveToken();
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        // Decides from UserSettings; registering again here restarts polling with emitValue false,
        // so the adapter is not reactivated.
        if (UserSettings.isPushEnabled()) {
            ready = false;
            MiPushClient.registerPush(appContext, appId, appKey);
            fetchPushToken(false);
        } else {
            MiPushClient.unregisterPush(appContext);
            setActive(false);
        }
    }

    @Override
    public void setAlertEnabled(boolean isOn) {

    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void onTokensChanged(String... tokens) {
        super.onTokensChanged(tokens);
    }

    @Override
    protected String getPushType() {
        return ResourceUtils.getString(R.string.push_xiaomi_type);
    }

    @Override
    public void saveToken() {
        // Uses the inherited context, not appContext; String.valueOf logs a null id as "null", and
        // that null is still saved.
        String regId = MiPushClient.getRegId(context);
        Log.i(TAG, String.valueOf(regId));
        PreferenceUtils.putString("regId", regId);
        setActive(false);
    }
}
