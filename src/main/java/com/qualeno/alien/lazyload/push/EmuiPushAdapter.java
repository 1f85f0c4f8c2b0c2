/*
 * Connects this app to Huawei's HMS push service and keeps the saved push token in step with the
 * user's push setting. attach builds the HuaweiApiClient and, when push is on, connects and starts
 * polling EmuiPushReceiver once a second until it holds a token, which saveToken then stores under
 * the "regId" preference. Each connect triggers applyPushState, which on a background scheduler
 * switches message receipt on or off, then requests a token or disconnects. The shared state is
 * the client, the inherited ready flag and the latest retry subscription. Connection failures with
 * codes 1 to 3 show a toast and, when HMS reports the error as resolvable, start its resolution
 * screen.
 */
package com.qualeno.alien.lazyload.push;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.qualeno.alien.R;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class EmuiPushAdapter extends BasePushRegistrar implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener {
    public static final String TAG = "EmuiPushAdapter";
    Context appContext;
    private HuaweiApiClient client;
    /**
     * Latest scheduled one-second retry; each retry overwrites it, so only the most recent one can
     * be disposed.
     */
    Disposable subscription = null;

    public EmuiPushAdapter() {
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        appContext = context;
        client = new HuaweiApiClient.Builder(context)
                .addApi(HuaweiPush.PUSH_API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // With push off, the client built just above is disconnected straight away and no token is
        // requested.
        if (UserSettings.isPushEnabled()) {
            client.connect(ActivityStack.getInstance().getCurrentActivity());
            fetchPushToken(true);
        } else {
            client.disconnect();
        }
    }

    /**
     * Reads readiness from EmuiPushReceiver's token rather than from HMS; while it is empty, a
     * one-second delay calls back here, so polling repeats until a token appears, with no retry
     * limit.
     */
    private void fetchPushToken(boolean emitValue) {
        ready = !TextUtils.isEmpty(EmuiPushReceiver.getToken());

        if (!ready) {
            //1秒后重复请求
            subscription = SchedulerProvider.create().delay(1, TimeUnit.SECONDS).subscribe(token -> onDelayedFetch(emitValue, token));
        } else {
            // Disposes the retry that led here, if one was scheduled.
            if (subscription != null) {
                subscription.dispose();
            }
            // saveToken always sets the adapter inactive, so this reactivation makes attach, the
            // only caller passing true, the only path that ends active.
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
        // Polls only when no "regId" is saved and push is on; a saved id or disabled push just
        // marks the adapter inactive.
        if (TextUtils.isEmpty(PreferenceUtils.getString("regId", "")) && UserSettings.isPushEnabled()) {
            ready = false;
            fetchPushToken(false);
        } else {
            setActive(false);
        }
    }

    @Override
    public void saveToken() {
        PreferenceUtils.putString("regId", EmuiPushReceiver.getToken());
        setActive(false);
    }

    @Override
    protected String getPushType() {
        return ResourceUtils.getString(R.string.push_huawei_type);
    }

    @Override
    public void setEnabled(boolean enable) {
        // Decides from UserSettings: on, it reconnects and polls again without reactivating; off,
        // applyPushState removes the token and disconnects.
        if (UserSettings.isPushEnabled()) {
            ready = false;
            client.connect(ActivityStack.getInstance().getCurrentActivity());
            fetchPushToken(false);
        } else {
            applyPushState();
        }
    }

    @Override
    public void onConnected() {
        Log.i(TAG, "onConnected, IsConnected: " + client.isConnected());
        applyPushState();
    }

    private void applyPushState() {
        // Runs one Boolean through both steps on the background scheduler: setReceiveEnabled
        // first, then getTokenOrDisconnect with the same value; errors are only printed.
        SchedulerProvider.just(UserSettings.isPushEnabled())
                .doOnNext(this::setReceiveEnabled)
                .subscribeOn(SchedulerProvider.background())
                .subscribe(this::getTokenOrDisconnect, Throwable::printStackTrace);
    }

    private void setReceiveEnabled(Boolean pushEnabled) throws Exception {
        HuaweiPush.HuaweiPushApi.enableReceiveNotifyMsg(client, pushEnabled);
        HuaweiPush.HuaweiPushApi.enableReceiveNormalMsg(client, pushEnabled);
        if (!pushEnabled) {
            // The token is deleted from HMS before clearToken, since clearing first would lose the
            // string to delete.
            HuaweiPush.HuaweiPushApi.deleteToken(client, EmuiPushReceiver.getToken());
            EmuiPushReceiver.clearToken();
            setActive(false);
        }
    }

    private void getTokenOrDisconnect(Boolean pushEnabled) throws Exception {
        if (!pushEnabled) {
            client.disconnect();
        } else {
            // The HMS result goes to onTokenResult, which has an empty body; fetchPushToken
            // instead reads the token from EmuiPushReceiver.
            PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(client);
            tokenResult.setResultCallback(EmuiPushAdapter::onTokenResult);
        }
    }

    private static void onTokenResult(TokenResult tokenResult) {
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        String errorString = null;
        // Codes other than 1, 2 and 3 leave errorString null, so the empty check below shows
        // nothing for them.
        switch (connectionResult.getErrorCode()) {
            case 1:  //HMS Core（APK）未安装
                errorString = ResourceUtils.getString(R.string.alien_no_emui_service_hint);
                break;
            case 2:   //HMS Core（APK）正在升级
                errorString = ResourceUtils.getString(R.string.alien_emui_service_update_hint);
                break;
            case 3:  //HMS Core（APK）不可用
                errorString = ResourceUtils.getString(R.string.alien_emui_service_not_available_hint);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(errorString)) {

            ToastUtils.show(ResourceUtils.getString(R.string.alien_emui_service_warn_hint) + errorString);
            if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
                int resolutionCode = connectionResult.getErrorCode();
                Activity activity = ActivityStack.getInstance().getCurrentActivity();
                // The resolution is posted to the current activity's main looper, and 1000 is
                // passed as the request code.
                final Handler handler = new Handler(activity.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        HuaweiApiAvailability.getInstance().resolveError(activity, resolutionCode, 1000);
                    }
                });
            }
        }
    }

    @Override
    public void setDebug(boolean isDebug) {

    }

    @Override
    public void setAlertEnabled(boolean isOn) {

    }
}
