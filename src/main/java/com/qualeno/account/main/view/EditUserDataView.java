package com.qualeno.account.main.view;

import com.qualeno.account.main.entity.AccountInfoEntity;

public interface EditUserDataView {

    /**
     * The dialog methods bracket a fetch; the result comes through showInfo or showError.
     */
    void showDialog();

    void showInfo (AccountInfoEntity response);

    void showError(String message);

    void onInfoComplete();

    void dismissDialog();


}
