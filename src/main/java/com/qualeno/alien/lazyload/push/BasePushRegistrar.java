/*
 * Shared base for push providers. It stores the app version on first run, reports push status,
 * forwards tags to subclasses and registers the saved push token with the server. setTags holds
 * tags back until ready is true, retrying every second. setActive reads the "regId" preference and
 * sends it through registerToken, whose success path may show a push frequency tip once the main
 * screen is on top. Subclasses supply getPushType and override onTokensChanged to apply tags.
 */
package com.qualeno.alien.lazyload.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.qualeno.alien.Root.MainActivity;
import com.qualeno.alien.mainconfig.PushTokenRefreshRequest;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.setting.Push.PushFrequencySetDialog;
import com.qualeno.setting.Push.PushStatusUpdateRequest;

import java.util.concurrent.TimeUnit;

/**
 * Base push registrar
 */

public abstract class BasePushRegistrar implements PushAdapter {

    /**
     * Gates setTags: until this is true, tags are re-queued every second.
     */
    protected boolean ready = false;

    protected Context context;

    @Override
    public void attach(Context context) {
        // Settings are initialized before the context is stored and the status request starts.
        initPushSettings();
        this.context = context;
        new PushStatusUpdateRequest().start();
    }

    @Override
    public final void setTags(final String... tags) {
        if (this.ready) {
            // When ready, onTokensChanged runs on the background scheduler, and onTokenSaved
            // ignores the result.
            SchedulerProvider.just()
                    .doOnNext(s -> sendWhenReady(tags, s))
                    .subscribeOn(SchedulerProvider.background())
                    .subscribe(BasePushRegistrar::onTokenSaved, Throwable::printStackTrace);
        } else {
            // When not ready, setTags is called again after one second, so this repeats until
            // ready becomes true.
            SchedulerProvider.just()
                    .delay(1, TimeUnit.SECONDS)
                    .subscribe(s -> sendAfterDelay(tags, s), Throwable::printStackTrace);
        }
    }

    private void sendWhenReady(String[] tags, String s) throws Exception {
        onTokensChanged(tags);
    }

    private void sendAfterDelay(String[] tags, String s) throws Exception {
        setTags(tags);
    }

    private static void onTokenSaved(String s) throws Exception {
    }

    public void onTokensChanged(String... tags) {
        // subclasses override this to apply the tags
    }

    protected String getDeviceId() {
        return AppInfo.getDeviceId();
    }

    @Override
    public void setActive(boolean isActive) {
        // Nothing is sent when no token is saved under "regId".
        String token = PreferenceUtils.getString("regId");
        if (!TextUtils.isEmpty(token)) {
            registerToken(token, getPushType(), isActive);
        }
    }

    /**
     * Sends the token, push type, device id and whether the app was opened to the server.
     * Exceptions while building or starting the request are only printed.
     */
    public void registerToken(String token, String type, boolean isOpenActivity) {
        try {
            Logger.e("regId " + type + " id : " + token);
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("type", type);
            bundle.putString("device_id", getDeviceId());
            bundle.putBoolean("isOpenApp", isOpenActivity);
            PushTokenRefreshRequest request = new PushTokenRefreshRequest(new RequestCallback<String>() {
                @Override
                public void onSuccess(String s, boolean isCache) {
                    Logger.e("push error onSuccess:" + s);
                    // Only a non-empty response to a call not made at app open leads to the tip,
                    // which first waits for the main screen.
                    if (!TextUtils.isEmpty(s) && !isOpenActivity) {
                        // Checks once a second. The first tick where MainActivity is on top or the
                        // counter exceeds 15 ends the polling and passes the filter. After one
                        // more second the tip is shown once.
                        SchedulerProvider.interval(1000, TimeUnit.MILLISECONDS)
                                .takeUntil(counter -> {
                                    return isMainActivityTop() || counter > 15;
                                })
                                .filter(counter -> {
                                    return isMainActivityTop() || counter > 15;
                                })
                                .delay(1, TimeUnit.SECONDS)
                                .take(1)
                                .subscribe(aLong -> showTipsOnDelay(s, aLong), Throwable::printStackTrace);

                    }
                }

                private void showTipsOnDelay(String s, Long aLong) throws Exception {
                    PushFrequencySetDialog.showFrequencyTips(s);
                }

                // Compares the canonical class names of the current activity and MainActivity;
                // with no current activity the check is false.
                private boolean isMainActivityTop() {
                    AppCompatActivity activity = ActivityStack.getInstance().getCurrentActivity();
                    if (activity == null) return false;
                    String cls = activity.getClass().getCanonicalName();
                    String mainCls = MainActivity.class.getCanonicalName();
                    return TextUtils.equals(cls, mainCls);
                }

                @Override
                public void onFailure(int i, String s) {
                    Logger.e("push error code:" + i + "error:" + s);
                }
            },bundle);
            request.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract String getPushType();

    public void initPushSettings() {
        // Runs only while no version is saved, so the first launch records its version name and
        // marks the settings initialized.
        if (TextUtils.isEmpty(UserSettings.getSavedVersion())) {
            UserSettings.saveVersion(AppInfo.getVersionName());
            UserSettings.setInitialized(true);
        }
    }

}
