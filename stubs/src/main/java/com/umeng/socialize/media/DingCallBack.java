package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for Umeng share: the screen DingTalk returns to after a share; it closes at once. */
public class DingCallBack extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
