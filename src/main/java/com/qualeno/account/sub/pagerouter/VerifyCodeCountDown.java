/*
 * Counts down on a text view once per second, showing the recapture text followed by the whole
 * seconds left. When time runs out, it restores the request-code hint, sets a grey colour and
 * re-enables the view.
 */
package com.qualeno.account.sub.pagerouter;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qualeno.account.R;
import com.qualeno.helper.utils.ResourceUtils;

public class VerifyCodeCountDown extends CountDownTimer {

    private TextView textView;

    public VerifyCodeCountDown(TextView tv, long millis) {
        // The interval is fixed at 1000 ms, so `millis` sets only the total length.
        super(millis, 1000);
        textView = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        try {
            StringBuilder pre = new StringBuilder();
            // Integer division truncates, so 59400 ms remaining shows as 59.
            pre.append(ResourceUtils.getString(R.string.account_recapture_text)).append(millisUntilFinished / 1000);
            textView.setText(pre.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try {
            textView.setText(ResourceUtils.getString(R.string.account_get_verification_code_hint));
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_666666));
            // Only `onFinish` touches the enabled state, so the view stays in whatever state the
            // caller set while the countdown runs.
            textView.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
