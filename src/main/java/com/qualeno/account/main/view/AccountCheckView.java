package com.qualeno.account.main.view;

public interface AccountCheckView {

    /**
     * Gets the account status string produced by the check.
     */
    void deliver(String accountStatue);
}
