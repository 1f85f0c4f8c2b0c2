package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for Umeng share: the screen Weibo returns to after a share; it closes at once. */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
