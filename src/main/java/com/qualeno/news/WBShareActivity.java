/*
 * Extends the Umeng social library's WBShareCallBackActivity, keeping its behavior and only adding
 * a debug log line when it is created.
 */
package com.qualeno.news;

import android.os.Bundle;
import android.util.Log;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WBShareActivity", "onCreate: ");
    }
}
