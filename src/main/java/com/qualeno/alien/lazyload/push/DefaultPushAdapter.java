package com.qualeno.alien.lazyload.push;

import android.content.Context;
import android.text.TextUtils;

import com.qualeno.alien.R;
import com.qualeno.global.preferences.UserSettings;
import com.qualeno.helper.utils.PreferenceUtils;
import com.qualeno.helper.utils.ResourceUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The Umeng push channel, for devices without a vendor channel: its message and click handlers
 * show and open the pushes; the device token is saved as "regId" and reported like the others.
 */
public class DefaultPushAdapter extends BasePushRegistrar {

    private PushAgent pushAgent;

    @Override
    public void attach(Context context) {
        super.attach(context);
        pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageHandler(new PushMessageHandler());
        pushAgent.setNotificationClickHandler(new PushClickHandler());
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                ready = true;
                saveToken();
                setActive(UserSettings.isPushEnabled());
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
        setEnabled(UserSettings.isPushEnabled());
    }

    @Override
    public void refreshToken() {
        saveToken();
    }

    @Override
    public void saveToken() {
        String token = pushAgent.getRegistrationId();
        // Without a token from the service the one saved before is kept.
        if (!TextUtils.isEmpty(token)) {
            PreferenceUtils.putString("regId", token);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        if (enable) {
            pushAgent.enable(new SimpleUmengCallback());
        } else {
            pushAgent.disable(new SimpleUmengCallback());
            setActive(false);
        }
    }

    @Override
    public void setAlertEnabled(boolean isOn) {
        pushAgent.setNotificationPlaySound(isOn);
    }

    @Override
    public void setDebug(boolean isDebug) {
    }

    @Override
    protected String getPushType() {
        return ResourceUtils.getString(R.string.push_other_type);
    }
}
