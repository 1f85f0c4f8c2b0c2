/*
 * Adapts the generic PushClient calls onto a smaller set of adapter methods, so each vendor
 * adapter implements only attach, refreshToken, setEnabled and setAlertEnabled to serve them.
 */
package com.qualeno.alien.lazyload.push;

import android.content.Context;

public interface PushAdapter extends PushClient {
    void attach(Context context);

    void setDebug(boolean isDebug);

    void setEnabled(boolean isOn);

    void setAlertEnabled(boolean isOn);

    void setActive(boolean active);

    void setTags(String... tags);

    void refreshToken();

    void saveToken();

    @Override
    default void init(Context context) {
        attach(context);
    }

    @Override
    default void refresh() {
        refreshToken();
    }

    @Override
    default void setPushEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** Silent pushes come without sound. */
    @Override
    default void setSilent(boolean silent) {
        setAlertEnabled(!silent);
    }

    @Override
    default void setSoundEnabled(boolean enabled) {
        setAlertEnabled(enabled);
    }
}
