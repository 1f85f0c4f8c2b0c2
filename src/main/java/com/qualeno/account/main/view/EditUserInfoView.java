package com.qualeno.account.main.view;

import com.qualeno.account.main.entity.AccountUpdateEntity;

/**
 * 修改用户信息的调起页面
 */

public interface EditUserInfoView {

    /**
     * The dialog methods bracket an update; the result comes through showUpdate or showError.
     */
    void showDialog();

    void showUpdate(AccountUpdateEntity response);

    void showError(String error);

    void onUpdateComplete();

    void dismissDialog();
}
