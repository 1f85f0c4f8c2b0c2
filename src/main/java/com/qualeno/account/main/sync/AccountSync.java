package com.qualeno.account.main.sync;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.rpc.RequestCallback;

/**
 * Brings the signed-in account up to date with the server (its info, apiv1/user/info).
 */
public class AccountSync {

    public static void sync(RequestCallback<AccountInfoEntity> callback) {
        AccountManager.getInstance().requestAccountInfo(callback);
    }
}
