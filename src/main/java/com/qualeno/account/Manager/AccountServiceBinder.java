/*
 * Answers the platform's account requests for this app's account type. Adding an account hands
 * back an intent for LoginActivity instead of a finished result. A token request returns the token
 * held by the app's own AccountManager, or the same login intent when none is stored. Every other
 * operation throws, returns null or reports no feature.
 */
package com.qualeno.account.Manager;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualeno.account.main.LoginActivity;

/**
 * The account authenticator that WSCNAccountService binds: adding an account from the system
 * opens the login screen, and a token asked for is the signed-in user's.
 */
class AccountServiceBinder extends AbstractAccountAuthenticator {
    /**
     * Needed only to build the login intent.
     */
    private final Context context;

    AccountServiceBinder(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        Bundle result = new Bundle();
        // Under KEY_INTENT the platform starts the intent for the caller. The response travels
        // with it so that LoginActivity can report the outcome back.
        result.putParcelable(AccountManager.KEY_INTENT, new Intent(context, LoginActivity.class)
                .putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response));
        return result;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // This is the app's own AccountManager, which needs its full name beside
        // android.accounts.AccountManager.
        com.qualeno.account.main.Manager.AccountManager accounts = com.qualeno.account.main.Manager.AccountManager.getInstance();
        // hasToken only checks for a non-empty token, so a guest token from app init also passes
        // this test.
        if (!accounts.hasToken()) {
            // Without a token the caller gets the login intent in place of a token.
            return addAccount(response, account.type, authTokenType, null, options);
        }
        Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        // The same stored token is returned whatever authTokenType or account was asked for.
        result.putString(AccountManager.KEY_AUTHTOKEN, accounts.getToken());
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return authTokenType;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        Bundle result = new Bundle();
        // Every feature list is answered as unsupported.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
