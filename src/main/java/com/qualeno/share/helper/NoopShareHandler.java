/*
 * ShareHandler whose two callbacks do nothing. ShareProvider returns it when no handler has been
 * registered.
 */
package com.qualeno.share.helper;

import android.content.Context;
import android.os.Bundle;

public class NoopShareHandler implements ShareHandler {
    @Override
    public void onShare(Context context, Bundle bundle) {
    }

    @Override
    public void onEvent(String event) {

    }
}
