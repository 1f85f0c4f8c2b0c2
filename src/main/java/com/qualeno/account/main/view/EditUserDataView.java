/*
 * User data screen contract. Its default methods route each result to one abstract method:
 * showInfo goes to showBindStatus, showError's text goes to showHeadImage, and onInfoComplete goes
 * to startLogoutCountdown.
 */
package com.qualeno.account.main.view;

import com.qualeno.account.main.entity.AccountInfoEntity;

public interface EditUserDataView {

    void showDialog();

    default void showInfo (AccountInfoEntity response) {
        showBindStatus(response);
    }

    /** The uploaded avatar's local file. */
    default void showError(String message) {
        showHeadImage(message);
    }

    /** Signed out. */
    default void onInfoComplete() {
        startLogoutCountdown();
    }

    void dismissDialog();

    void showBindStatus(AccountInfoEntity userinfo);

    void showHeadImage(String url);

    void startLogoutCountdown();


}
