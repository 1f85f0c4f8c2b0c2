package com.qualeno.alien.lazyload.push;

import android.content.Context;

/**
 * Common contract for vendor push channels. PushAdapterFactory picks the implementation for the
 * running ROM.
 */
public interface PushAdapter {
    void attach(Context context);

    void setDebug(boolean isDebug);

    void setEnabled(boolean isOn);

    void setAlertEnabled(boolean isOn);

    void setActive(boolean active);

    void setTags(String... tags);

    void refreshToken();

    void saveToken();
}
