/*
 * A text view that runs a DownTimer on itself: startTick cancels any running countdown's pending
 * tick and starts a new one with the given listener and time in milliseconds, while cancel stops
 * the pending tick without running the listener.
 */
package com.qualeno.alien.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class TimerJumpView extends AppCompatTextView {

    private DownTimer downTimer;

    public TimerJumpView(Context context) {
        this(context, null);
    }

    public TimerJumpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerJumpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void startTick(View.OnClickListener clickListener, long time) {
        if (downTimer != null) {
            downTimer.cancel();
        }
        downTimer = new DownTimer(this, clickListener, time);
        downTimer.start();
    }

    public void cancel(){
        if (downTimer != null) {
            downTimer.cancel();
        }
    }
}
