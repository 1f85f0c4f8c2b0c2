package com.qualeno.account.main.Manager;

/**
 * The account helper under the name older callers use: the signed-in account is AccountManager's.
 */
public class WSCNAccountHelper {

    public static AccountManager getInstance() {
        return AccountManager.getInstance();
    }
}
