package com.qualeno.weex.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The web bridge's name for Navigator.open of an activity.
 */
public class ActivityLauncher {
    public static void start(Context context, Class<? extends Activity> activity, Bundle bundle) {
        Navigator.open(context, activity, bundle);
    }
}
