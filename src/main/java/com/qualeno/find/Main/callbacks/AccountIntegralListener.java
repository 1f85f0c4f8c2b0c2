/*
 * View callback for a list of mixed objects that also receives account info, integral data and a
 * separate refresh signal.
 */
package com.qualeno.find.Main.callbacks;

import com.qualeno.account.main.entity.AccountInfoEntity;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.find.Main.model.IntegralEntity;

public interface AccountIntegralListener extends ListDataView<Object> {
    void onAccountInfo(AccountInfoEntity entity);
    void onIntegral(IntegralEntity entity);
    void onRefresh2();
}
