package com.qualeno.account.sub.util;

import android.widget.TextView;

import com.qualeno.account.sub.pagerouter.VerifyCodeCountDown;

/**
 * The send-code button's countdown under the name the registration screen uses.
 */
public class CountDownButtonTimer extends VerifyCodeCountDown {
    public CountDownButtonTimer(TextView tv, long millis) {
        super(tv, millis);
    }
}
