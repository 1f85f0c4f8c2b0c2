/*
 * Shows a countdown on the dialog's send button until a new code may be requested. When it ends,
 * it restores the label and lets the button and the number field take input again. The dialog's
 * views must already be bound when it starts.
 */
package com.qualeno.account.dialog;

import android.os.CountDownTimer;

import com.qualeno.account.R;
import com.qualeno.helper.utils.ResourceUtils;

/**
 * The send button of BindMobileDialog counts the seconds down; at the end it and the number take
 * input again.
 */
class SendCodeCountDownTimer extends CountDownTimer {

    private final BindMobileDialog dialog;

    SendCodeCountDownTimer(BindMobileDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds by integer division, so 59,500 ms shows 59. The closing parenthesis is
        // added after the number.
        dialog.sendMsgBtn.setText(ResourceUtils.getString(R.string.account_resend_sms_text)
                + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        dialog.sendMsgBtn.setText(ResourceUtils.getString(R.string.account_get_verification_code_hint));
        // Makes the button tappable again once the wait is over.
        dialog.sendMsgBtn.setClickable(true);
        dialog.mobileEditText.setFocusable(true);
        dialog.mobileEditText.setFocusableInTouchMode(true);
    }
}
