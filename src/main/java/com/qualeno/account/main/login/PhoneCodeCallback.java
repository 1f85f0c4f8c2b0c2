/*
 * Callback handed to startOneKeyLogin that receives an integer code with a result string.
 */
package com.qualeno.account.main.login;

public interface PhoneCodeCallback {
    void getPhoneCode(int code, String result);
}
