/*
 * Hands out request codes from a shared counter in declaration order, so FIRST_CODE is 10210 and
 * REQUEST_BIND is 10211.
 */
package com.qualeno.account;

public class AccountRequestCodes {
    private static int codeCounter = 10210;
    public static final int BASE_CODE = 60205;
    public static final int FIRST_CODE = codeCounter++;
    public static final int REQUEST_BIND = codeCounter++;
}
