/*
 * Screen contract for showing a text message and showing or dismissing a dialog.
 */
package com.qualeno.account.main.view;

public interface MessageView {

    void showMessage(String message);

    void showDialog();

    void dismissDialog();

}
