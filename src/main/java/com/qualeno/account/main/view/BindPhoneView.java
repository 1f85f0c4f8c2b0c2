package com.qualeno.account.main.view;

import com.qualeno.account.main.entity.BindAccountEntity;

public interface BindPhoneView {

    void showMessage(String message);

    /**
     * A bind request is bracketed by setLoading(true) and setLoading(false); failures carry a
     * numeric code.
     */
    void setLoading(boolean loadingState);

    void showBindError(int errorCode, String message);

    void showBindAccount(BindAccountEntity entity);

    void onBindSuccess();

    void onBindCancel();


}
