package com.qualeno.account.main.view;

/**
 * The phone registration screen as its presenter drives it.
 */
public interface RegisterView {
    void startCountdown();

    void enableSendButton();

    void navigateToLogin();
}
