/*
 * Counts down whole seconds on a TextView, showing the skip text followed by the seconds left, and
 * runs a click listener once, either when time runs out or when the text is tapped. start posts a
 * message one second ahead and ticks at once; each message ticks and, while the listener is still
 * set, calls start to schedule the next one. finish clears the listener, which ends that loop.
 */
package com.qualeno.alien.widget;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.qualeno.alien.R;
import com.qualeno.helper.utils.ResourceUtils;

public class DownTimer {

    private TextView textView;
    private View.OnClickListener clickListener;
    private long startTime;
    private long totalSeconds;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // tick runs here and, while the countdown has not finished, again inside start.
            tick();
            if (clickListener != null) {
                start();
            }
        }
    };

    public DownTimer(TextView textView, View.OnClickListener clickListener, long time) {
        this.textView = textView;
        this.textView.setOnClickListener(this::onViewClicked);
        this.clickListener = clickListener;
        // Milliseconds become whole seconds by integer division: 3500 gives 3.
        totalSeconds = time / 1000;
    }

    private void onViewClicked(View view) {
        finish();
    }


    public void start() {
        handler.sendEmptyMessageDelayed(0, 1000);
        tick();
    }

    private void tick() {
        long currentSeconds = System.currentTimeMillis() / 1000;
        // The first tick fixes the start second and later ticks measure from it. Example:
        // totalSeconds 3 and a start at second 100: second 101 shows 2, and second 103 shows 0 and
        // finishes.
        if (startTime == 0) {
            startTime = currentSeconds;
        }
        long passedSeconds = currentSeconds - startTime;
        if (totalSeconds > passedSeconds) {
            showRemaining(totalSeconds - passedSeconds);
        } else {
            showRemaining(0L);
            finish();
        }
    }


    private void showRemaining(long time) {
        SpannableString showTxt = new SpannableString(ResourceUtils.getString(R.string.alien_skip_text) + String.valueOf(time) + " s");
        textView.setText(showTxt);
    }

    /**
     * Runs the listener at most once: it is cleared after running, so a tap after the timeout, or
     * a second timeout, does nothing.
     */
    private void finish() {
        if (clickListener != null) {
            cancel();
            clickListener.onClick(textView);
            clickListener = null;
        }
    }

    public void cancel() {
        handler.removeMessages(0);
    }
}
