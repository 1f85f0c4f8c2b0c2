package com.qualeno.account.main.view;

public interface AccountCheckView {

    /**
     * Gets the account status string produced by the check: the screen shows it as its error.
     */
    default void deliver(String accountStatue) {
        showError(accountStatue);
    }

    void showError(String errorMessage);
}
