/*
 * Phone binding screen contract whose default methods forward each incoming call to a second set
 * of names, all of which do nothing by default, so an implementer overrides only the ones it
 * needs.
 */
package com.qualeno.account.main.view;

import com.qualeno.account.main.entity.BindAccountEntity;

public interface BindPhoneView {

    void showMessage(String message);

    /**
     * Only a false state acts, by calling hideLoading; true does nothing here.
     */
    default void setLoading(boolean loadingState) {
        if (!loadingState) {
            hideLoading();
        }
    }

    default void showBindError(int errorCode, String message) {
        onBindFailed(errorCode, message);
    }

    default void showBindAccount(BindAccountEntity entity) {
        onBindResult(entity);
    }

    /**
     * Success is always forwarded with false.
     */
    default void onBindSuccess() {
        onBindPhoneSuccess(false);
    }

    default void onBindCancel() {
        onCancel();
    }

    // The names the one-tap bind screen answers under.

    default void hideLoading() {
    }

    default void onBindFailed(int statusCode, String statusMessage) {
    }

    default void onBindResult(BindAccountEntity bindEntity) {
    }

    default void onBindPhoneSuccess(boolean newerTaskCompleted) {
    }

    default void onCancel() {
    }


}
