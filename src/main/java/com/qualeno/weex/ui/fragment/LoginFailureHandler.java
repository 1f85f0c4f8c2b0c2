package com.qualeno.weex.ui.fragment;

/**
 * Told by WeexUtil.handleSessionError when the iFast session failed.
 */
public interface LoginFailureHandler {
    void onSessionError();
}
