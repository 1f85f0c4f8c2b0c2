package com.alibaba.sdk.android.feedback.util;

/** Stand-in for Alibaba feedback: the number of unread feedback replies. */
public interface IUnreadCountCallback {
    void onSuccess(int count);

    void onError(int code, String message);
}
