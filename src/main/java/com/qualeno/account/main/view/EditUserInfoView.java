/*
 * Edit user info screen contract: its default methods forward an update result to showUserInfo, an
 * error to showMessage and completion to onSubmitSuccess, so implementers supply only the abstract
 * methods.
 */
package com.qualeno.account.main.view;

import com.qualeno.account.main.entity.AccountUpdateEntity;

/**
 * 修改用户信息的调起页面
 */

public interface EditUserInfoView {

    void showDialog();

    default void showUpdate(AccountUpdateEntity response) {
        showUserInfo(response);
    }

    default void showError(String error) {
        showMessage(error);
    }

    default void onUpdateComplete() {
        onSubmitSuccess();
    }

    void showUserInfo(AccountUpdateEntity accountUpdateEntity);

    void showMessage(String msg);

    void onSubmitSuccess();

    void dismissDialog();
}
