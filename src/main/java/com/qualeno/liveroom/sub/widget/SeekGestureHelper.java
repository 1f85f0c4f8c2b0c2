/*
 * Turns horizontal drags over a video surface into seeks on a MediaPlayerControl, showing the
 * target time and the total time in a text overlay while the finger moves. attach must run first:
 * it stores the parent and the player, reads the screen size and creates the overlay unless one
 * was supplied through setOverlayView. handleSeekTouch drives the gesture. A down records the
 * start point, and a move that travels seekThreshold pixels horizontally starts a seek from the
 * current position. Later moves update seekTarget, and an up seeks there. interceptTouch reads and
 * writes the same start and seeking fields, so both methods see one gesture state.
 */
package com.qualeno.liveroom.sub.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

public class SeekGestureHelper {
    private MediaController.MediaPlayerControl player;
    float touchStartX;
    float touchStartY;
    /**
     * The horizontal distance, in pixels from the down point, that a move must reach before a seek
     * starts.
     */
    int seekThreshold = 100;
    long startPosition;
    float dragOffset;
    boolean seeking;
    int seekTarget;
    int screenWidth;
    int screenHeight;
    boolean touchDown;
    TextView overlayView;
    /**
     * When false, handleSeekTouch ignores every event and returns false.
     */
    private boolean gestureEnabled = true;

    private ViewGroup parentView;

    private Context getParentContext() {
        return parentView.getContext();
    }

    /**
     * screenWidth is refreshed on every attach, and handleSeekTouch uses it to scale drag distance
     * into time.
     */
    private void initOverlay() {
        screenWidth = getParentContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getParentContext().getResources().getDisplayMetrics().heightPixels;
        // An overlay supplied through setOverlayView is kept as it is and is not added to the
        // parent here.
        if (overlayView == null) {
            overlayView = new TextView(getParentContext());
            overlayView.setTextSize(17);
            overlayView.setPadding(30, 10, 30, 10);
            overlayView.setBackgroundColor(Color.parseColor("#dd000000"));
            overlayView.setTextColor(Color.WHITE);
            overlayView.setVisibility(View.GONE);
            // A new overlay is centered only in a FrameLayout or RelativeLayout parent. For any
            // other parent it is created but not added.
            if (parentView instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                parentView.addView(overlayView, params);
            } else if (parentView instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                parentView.addView(overlayView, params);
            }
        }
    }

    /**
     * A null overlay is rejected at once, so later calls that show or hide it always have a view.
     */
    public void setOverlayView(TextView overlay) {
        if (overlay == null) {
            throw new NullPointerException("TextView can not be null ");
        }
        overlayView = overlay;
    }

    @Deprecated
    public boolean interceptTouch(MotionEvent event) {
        boolean intercept = false;

        float curX = event.getX();
        float curY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartX = curX;
                touchStartY = curY;
                dragOffset = 0;
                seeking = false;
                touchDown = true;
                intercept = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float deltaX = curX - touchStartX;
                final float deltaY = curY - touchStartY;
                final float absDeltaX = Math.abs(deltaX);
                final float absDeltaY = Math.abs(deltaY);
                if (gestureEnabled && !seeking && (absDeltaX > seekThreshold)) {
                    if (absDeltaX >= seekThreshold) {
                        seeking = true;
                        startPosition = getPlayerPosition();
                    }
                    // only the move that starts a seek is intercepted
                    intercept = true;
                }
                break;
            }
        }

        return intercept;
    }


    public boolean handleSeekTouch(MotionEvent event) {

        // With no player, or with gestures turned off, the event is left unconsumed for other
        // handlers.
        if (player == null || !gestureEnabled) {
            return false;
        }

        float curX = event.getX();
        float curY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                touchStartX = curX;
                touchStartY = curY;
                dragOffset = 0;
                seeking = false;

                touchDown = true;

                // The down is never consumed, so taps still reach other handlers. Only the moves
                // after a seek starts are consumed.
                return false;
            }
            case MotionEvent.ACTION_MOVE: {

                final float deltaX = curX - touchStartX;
                final float deltaY = curY - touchStartY;
                final float absDeltaX = Math.abs(deltaX);
                final float absDeltaY = Math.abs(deltaY);

                // Only horizontal distance counts toward starting a seek. The start position is
                // read once, at the move that crosses the threshold.
                if (gestureEnabled && !seeking && (absDeltaX >= seekThreshold)) {
                    seeking = true;
                    startPosition = getPlayerPosition();
                }

                if (seeking) {
                    final int max_duration = player.getDuration();
                    final String totalTime = formatTime(max_duration);
                    // a drag across the full screen width moves a third of the duration
                    int step = max_duration / 3;
                    // Example: a duration of 90000 ms gives a step of 30000. From a start of
                    // 20000, a drag of -540 px on a 1080 px wide screen gives 20000 - 15000 =
                    // 5000.
                    seekTarget = (int) (startPosition + step * deltaX / screenWidth);
                    // The target is clamped to the range from zero to the duration.
                    seekTarget = Math.max(0, Math.min(seekTarget, max_duration));
                    String targetTime = formatTime(seekTarget);
                    showSeekText(formatProgressText(targetTime, totalTime));
                    // Each move during a seek is consumed, so the drag does not also scroll or tap
                    // anything else.
                    return true;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture hides the overlay and drops the pending seek.
                overlayView.setText("");
                overlayView.setVisibility(View.GONE);
                seeking = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                overlayView.setText("");
                overlayView.setVisibility(View.GONE);
                // The seek happens only on release. A gesture that never crossed the threshold
                // leaves the player untouched and the up unconsumed.
                if (seeking) {
                    player.seekTo(seekTarget);
                    return true;
                }
                break;
            }
        }

        return false;
    }

    private void showSeekText(CharSequence text) {
        overlayView.setVisibility(View.VISIBLE);
        overlayView.setText(text);
        Log.i("progress", text.toString());
    }

    /**
     * 格式化进度显示
     */
    private SpannableString formatProgressText(String time, String totalTime) {
        // Builds "time / total". When both parts are non-empty, the first time.length() characters
        // get the blue span, so "01:05 / 03:00" colors "01:05".
        SpannableString span;
        int colorTime1;
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(totalTime)) {
            span = new SpannableString(time + " / " + totalTime);
        } else {
            span = new SpannableString(time + " / " + totalTime);
            colorTime1 = time.length();
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#1482f0")), 0, colorTime1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public void setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
    }

    private long getPlayerPosition() {
        long position = player.getCurrentPosition();
        return position;
    }

    StringBuilder formatBuilder;
    Formatter formatter;

    /**
     * 电影长度的格式
     */
    private String formatTime(int timeMs) {
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Milliseconds are truncated to whole seconds. For example, 3725000 ms is 3725 s, which is
        // 1 hour, 2 minutes and 5 seconds, printed as "1:02:05". 65000 ms has no hours and prints
        // as "01:05".
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;


        formatBuilder.setLength(0);
        String result;
        if (hours > 0) {
            result = formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            result = formatter.format("%02d:%02d", minutes, seconds).toString();
        }
        return result;
    }

    /**
     * Must be called before any touch is handled, because handleSeekTouch needs the player,
     * screenWidth and overlayView that this call sets up.
     */
    public void attach(ViewGroup parentView, MediaController.MediaPlayerControl player) {
        this.parentView = parentView;
        if (player == null) {
            throw new NullPointerException("mediaPlayer can not be null ");
        }
        this.player = player;
        initOverlay();
    }
}
