package com.qualeno.alien.lazyload.push;

import android.content.Context;

/**
 * The push channel as the start-up code drives it: set up, refresh the token, switch pushes,
 * their sound and silence. Every channel (PushAdapter) is one.
 */
public interface PushClient {
    void init(Context context);

    void refresh();

    void setPushEnabled(boolean enabled);

    void setSilent(boolean silent);

    void setSoundEnabled(boolean enabled);
}
