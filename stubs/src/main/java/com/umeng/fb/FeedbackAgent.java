package com.umeng.fb;

import android.content.Context;

/** Stand-in for Umeng feedback: there is no feedback screen to open here. */
public class FeedbackAgent {
    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
