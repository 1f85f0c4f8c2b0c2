package com.qualeno.voicecloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * What the read-aloud notification opens (Jumper.openApp): the app as its launcher starts it,
 * brought to the front if it runs; then this empty screen goes.
 */
public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launch);
        }
        finish();
    }
}
