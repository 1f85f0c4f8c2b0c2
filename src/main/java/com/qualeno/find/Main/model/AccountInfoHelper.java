/*
 * Reads the string stored under "accountExtra" in the account manager and parses it with fastjson
 * into an AccountInfoEntity, which is returned as is.
 */
package com.qualeno.find.Main.model;

import com.alibaba.fastjson.JSON;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.account.main.entity.AccountInfoEntity;

public class AccountInfoHelper {


    public static AccountInfoEntity loadAccountInfo() {
        AccountInfoEntity accountInfoEntity = JSON.parseObject(AccountManager.getInstance().getString("accountExtra"), AccountInfoEntity.class);
        return accountInfoEntity;
    }
}
