package com.qualeno.weex.ui.activity;

/**
 * Where WeexUtil.ensureLoggedIn sends a user who is not logged in, or whose iFast token is gone.
 */
public interface LoginRedirector {
    void goToLogin();

    void onTokenInvalid();
}
