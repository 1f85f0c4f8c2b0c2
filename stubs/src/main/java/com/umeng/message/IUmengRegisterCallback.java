package com.umeng.message;

/** Stand-in for Umeng push: result of registering the device for push. */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
