package com.qualeno.account.dialog.view;

/**
 * What BindMobilePresenter tells BindMobileDialog.
 */
public interface BindMobileView {

    /** The code was sent: the send button counts down. */
    void startCountDown();

    void onBindSuccess();

    /** A request failed: the send and bind buttons take taps again. */
    void resetButtons();
}
