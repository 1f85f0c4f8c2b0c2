/*
 * Fetches account info for a third-party account check; on success it saves the returned account
 * and records the bundle's "platform" as the last login type, and on failure it passes the error
 * text to the held view. createAccount runs the same request.
 */
package com.qualeno.account.main.presenter;

import android.os.Bundle;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountEntity;
import com.qualeno.account.main.login.AccountSessionHelper;
import com.qualeno.account.sub.request.ThirdPartyBandedCheckRequest;
import com.qualeno.account.main.view.AccountCheckView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.rpc.RequestCallback;

public class AccountCheckPresenter extends WeakHolder<AccountCheckView> {

    public void loadAccountInfo(final Bundle bundle) {
        // The bundle goes to the request unchanged, and onSuccess reads "platform" from the same
        // bundle, so that key must be set before the call.
        new ThirdPartyBandedCheckRequest(new RequestCallback<AccountEntity>() {
            @Override
            public void onSuccess(AccountEntity entity, boolean isCache) {
                AccountManager.getInstance().saveAccount("", entity);
                AccountSessionHelper.setLastLoginTypeName(bundle.getString("platform"));
            }

            @Override
            public void onFailure(int errorCode, String error) {
                getReference().deliver(error);
            }
        }, bundle).start();
    }

    /** The check under the name AccountCheckActivity's "create account" calls. */
    public void createAccount(Bundle bundle) {
        loadAccountInfo(bundle);
    }
}
