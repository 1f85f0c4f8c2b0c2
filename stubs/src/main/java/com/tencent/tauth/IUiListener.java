package com.tencent.tauth;

/** Stand-in for the QQ SDK: the outcome of a sign-in or a user-info request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
