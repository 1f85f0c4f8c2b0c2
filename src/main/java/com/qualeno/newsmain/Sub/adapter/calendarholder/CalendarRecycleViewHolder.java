/*
 * Wraps another holder's item view to run a per-second countdown toward an item's timestamp, and
 * to label and link that item's article. bind starts a CountDownTimer from a TimestampedItem. When
 * the time runs out, or is already past, the adapter's CountDownFinishListener is told.
 * bindArticle checks whether a timer is still held to choose the label, then drops the timer
 * reference and routes clicks to the article's uri. onViewRecycled cancels and clears the timer,
 * so the next bind starts a fresh one.
 */
package com.qualeno.newsmain.Sub.adapter.calendarholder;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qualeno.baseui.adapter.BaseRecycleViewHolder;
import com.qualeno.global.model.TimestampedItem;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.CalendarAdapter;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;

public class CalendarRecycleViewHolder extends BaseRecycleViewHolder {
    private CalendarAdapter.CountDownFinishListener countDownListener;
    /**
     * Null until startCountDown creates one; bindArticle reads whether it is non-null to choose
     * its label.
     */
    private CountDownTimer countDownTimer;
    private TextView countDownTv;
    private BaseRecycleViewHolder wrappedHolder;

    public CalendarRecycleViewHolder(BaseRecycleViewHolder wrappedHolder, CalendarAdapter.CountDownFinishListener listener) {
        // Reuses the wrapped holder's itemView, so both holders share one view, and that view must
        // contain the countdown TextView.
        super(wrappedHolder.itemView);
        this.countDownListener = listener;
        this.wrappedHolder = wrappedHolder;
        this.countDownTv = (TextView) this.itemView.findViewById(R.id.countDownTimerTv);
        this.context = this.itemView.getContext();
    }

    @Override
    public void bind(Object data) {
        // Any exception from starting the countdown is printed and swallowed, and the row stays as
        // it was.
        try {
            if (data instanceof TimestampedItem) {
                startCountDown((TimestampedItem) data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BaseRecycleViewHolder getWrappedHolder() {
        return this.wrappedHolder;
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Cancelling stops pending ticks and onFinish on a view that is about to show another row;
        // setting it to null lets the next bind build a new timer.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private void startCountDown(TimestampedItem timestampedItem) {
        // The timestamp is in seconds, so the clock is divided by 1000 before subtracting; a
        // timestamp 90 s ahead gives seconds = 90.
        long seconds = timestampedItem.getTimestamp() - (System.currentTimeMillis() / 1000);
        // Without a listener, nothing is shown or started.
        if (this.countDownListener != null) {
            if (seconds > 0) {
                this.countDownTv.setVisibility(View.VISIBLE);
                // An existing timer is kept as is, so binding the same holder again neither
                // restarts nor doubles the countdown.
                if (this.countDownTimer == null) {
                    // 90 seconds becomes 90,000 ms, with one tick every 1000 ms; each tick shows
                    // the remaining whole seconds, so 45,600 ms shows 45.
                    this.countDownTimer = new CountDownTimer(seconds * 1000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            CalendarRecycleViewHolder.this.countDownTv.setText(TimeFormatter.formatCountDown(millisUntilFinished / 1000));
                        }

                        public void onFinish() {
                            CalendarRecycleViewHolder.this.countDownListener.onCountDownFinish();
                        }
                    };
                    this.countDownTimer.start();
                    return;
                }
                return;
            }
            // The time has already been reached or passed: the label is shown and the listener is
            // told at once, with no timer.
            this.countDownTv.setVisibility(View.VISIBLE);
            this.countDownListener.onCountDownFinish();
        }
    }

    @Override
    public int getLayoutId() {
        // No layout of its own, because the view comes from the wrapped holder.
        return 0;
    }

    public void bindArticle(final ArticleEntity entity, String tag) {
        if (entity == null) {
            // With no article, only tag FD with no timer gets a label; other tags leave the text
            // as it was.
            if (this.countDownTimer == null && TextUtils.equals(tag, "FD")) {
                this.countDownTv.setText("数据历史 >");
            }
        } else {
            // The timer is cancelled, but the reference is kept until the end, so the checks below
            // still see it as non-null.
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
            }
            // A running countdown means the event is still ahead, so the preview label is shown
            if (TextUtils.equals(tag, "FD")) {
                if (this.countDownTimer == null) {
                    this.countDownTv.setText("数据详情 >");
                } else {
                    this.countDownTv.setText("数据前瞻 >");
                }
            }
            if (TextUtils.equals(tag, "FE")) {
                if (this.countDownTimer != null) {
                    this.countDownTv.setText("事件前瞻 >");
                } else {
                    this.countDownTv.setText("事件解读 >");
                }
            }
            if (TextUtils.equals(tag, "FR")) {
                if (this.countDownTimer != null) {
                    this.countDownTv.setText("财报前瞻 >");
                } else {
                    this.countDownTv.setText("财报解读 >");
                }
            }
            if (TextUtils.equals(tag, "FI")) {
                if (this.countDownTimer != null) {
                    this.countDownTv.setText("IPO前瞻 >");
                } else {
                    this.countDownTv.setText("IPO解读 >");
                }
            }
            // Clearing the reference after the labels are chosen means a later startCountDown
            // builds a new timer.
            this.countDownTimer = null;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CalendarRecycleViewHolder.this.openArticle(entity, v);
                }
            });
        }
    }

    private void openArticle(ArticleEntity entity, View v) {
        UrlRouter.open(entity.uri, this.context);
    }
}
