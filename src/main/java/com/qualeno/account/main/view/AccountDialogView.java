/*
 * Screen contract for showing and dismissing a dialog plus complete, refresh and reset callbacks.
 */
package com.qualeno.account.main.view;

public interface AccountDialogView {

    void showDialog();

    void dismissDialog();

    void onComplete();

    void onRefresh();

    void onReset();
}
