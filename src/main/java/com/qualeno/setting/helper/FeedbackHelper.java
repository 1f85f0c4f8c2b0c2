/*
 * Wraps the Alibaba feedback SDK, initialising FeedbackAPI on first use with a key and secret read
 * from string resources. It then opens the feedback screen or turns the unread count into a yes or
 * no flag.
 */
package com.qualeno.setting.helper;

import android.app.Application;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.qualeno.helper.utils.UtilsContextManager;
import com.qualeno.setting.R;

public class FeedbackHelper {

    /**
     * Set once init has run; openFeedback and fetchUnreadCount call init lazily while it is still
     * false.
     */
    private static boolean initialized;

    public static void init() {

        Application application = UtilsContextManager.getInstance().getApplication();

        FeedbackAPI.init(application, application.getResources().getString(R.string.feedback_key), application.getResources().getString(R.string.feedback_secret));

        initialized = true;

    }

    public static void openFeedback() {
        if (!initialized) {
            init();
        }
        FeedbackAPI.openFeedbackActivity();

    }

    public static void fetchUnreadCount(final UnreadCountCallback callback) {
        if (!initialized) {
            init();
        }
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int i) {
                // Any positive count, such as 3, gives true; zero gives false.
                if (i > 0) {
                    callback.onSuccess(true);
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });


    }

    public interface UnreadCountCallback {
        void onSuccess(boolean hasUnread);
    }
}
