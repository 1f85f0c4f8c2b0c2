package com.qualeno.share.helper;

import android.content.Context;
import android.os.Bundle;

/**
 * What the app plugs into the share module: the share itself and the tracking of share events.
 */
public interface ShareHandler {
    void onShare(Context context, Bundle bundle);

    void onEvent(String event);
}
