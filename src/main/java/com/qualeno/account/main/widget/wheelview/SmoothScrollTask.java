/*
 * Eases LoopView.totalScrollY toward a target offset. Each run moves 10% of what remains, at least
 * 1 pixel, and posts a message to the view's handler. When nothing remains, it cancels its own
 * schedule and posts a different message.
 */
package com.qualeno.account.main.widget.wheelview;

import java.util.TimerTask;

/**
 * 自然滚动
 */
final class SmoothScrollTask extends TimerTask {

    final LoopView loopView;
    int initialOffset;
    int remainingScroll;
    int scrollStep;

    SmoothScrollTask(LoopView loopView, int initialOffset) {
        this.loopView = loopView;
        this.initialOffset = initialOffset;
        remainingScroll = 2147483647;
        scrollStep = 0;
    }

    @Override
    public final void run() {
        // MAX_VALUE marks "not started"; the first run loads initialOffset.
        if (remainingScroll == Integer.MAX_VALUE) {
            remainingScroll = initialOffset;
        }
        // E.g. with 25 remaining the steps are 2, 2, 2, 1 and so on; a step is never larger than
        // what remains, so the target is reached exactly.
        scrollStep = (int) (remainingScroll * 0.1F);
        // 防止不滚动
        if (scrollStep == 0) {
            if (remainingScroll < 0) {
                scrollStep = -1;
            } else {
                scrollStep = 1;
            }
        }
        // Done: cancelling the future stops further runs.
        if (Math.abs(remainingScroll) <= 0) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + scrollStep;
            loopView.handler.sendEmptyMessage(1000);
            remainingScroll = remainingScroll - scrollStep;
        }
    }
}
