package com.qualeno.setting.util;

import com.qualeno.setting.helper.FeedbackHelper;

/**
 * Feedback under the name the settings screen and its route use (see FeedbackHelper).
 */
public class FeedbackManager {

    public static void openFeedback() {
        FeedbackHelper.openFeedback();
    }

    /** Whether the user has unread answers to feedback (the settings row's red dot). */
    public static void fetchRedDotState(FeedbackHelper.UnreadCountCallback callback) {
        FeedbackHelper.fetchUnreadCount(callback);
    }
}
