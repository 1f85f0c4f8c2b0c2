package com.qualeno.account.sub.listener;

import com.qualeno.account.main.entity.AccountEntity;

/**
 * Told how binding a third-party login to an existing account ended.
 */
public interface BindThirdPartyView {

    void onBindSuccess(AccountEntity account);

    /**
     * Only the server's message text arrives, not its code.
     */
    void onBindFailed(String message);
}
