/*
 * Result callback: onSuccess carries an untyped result object and onMessage carries a text
 * message.
 */
package com.qualeno.account.main.view;

public interface ResultCallback {

    void onSuccess(Object object);

    void onMessage(String string);

}
