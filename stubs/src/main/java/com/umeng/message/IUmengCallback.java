package com.umeng.message;

/** Stand-in for Umeng push: result of turning push on or off. */
public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
