package com.obvilin.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands every connectivity change to the bound targets of NetEventBus.
 */
public class NetBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && NetConstants.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetEventBus.dispatchAll();
        }
    }
}
