/*
 * Enable and disable here just flip a local flag and report success at once; Umeng's agent
 * switches push through its service, which can report failure.
 */
package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's agent. There is no push service: registering fails, so there is no
 * device token; the handlers, the on/off state and the sound setting are kept.
 */
public class PushAgent {
    private static PushAgent instance;
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private boolean enabled = true;
    private boolean soundEnabled = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service");
    }

    public String getRegistrationId() {
        return "";
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void setNotificationPlaySound(boolean on) {
        soundEnabled = on;
    }

    public boolean isNotificationPlaySound() {
        return soundEnabled;
    }
}
