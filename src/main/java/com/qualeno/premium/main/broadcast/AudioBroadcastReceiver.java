/*
 * Declares a broadcast receiver whose onReceive takes no action on any intent delivered to it.
 */
package com.qualeno.premium.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AudioBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
