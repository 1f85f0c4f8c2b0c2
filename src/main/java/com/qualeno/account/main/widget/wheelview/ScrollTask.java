package com.qualeno.account.main.widget.wheelview;

import java.util.TimerTask;

/**
 * 惯性滚动: every 10 ms the wheel moves by the speed left (px/s, at most 2000) and slows by 20;
 * a list that does not loop stops at its ends. Once nearly still it snaps to a row.
 */
final class ScrollTask extends TimerTask {
    final LoopView loopView;
    final float velocityY;
    float speed = Integer.MAX_VALUE;

    ScrollTask(LoopView loopView, float velocityY) {
        this.loopView = loopView;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (speed == Integer.MAX_VALUE) {
            speed = Math.max(-2000F, Math.min(2000F, velocityY));
        }
        if (Math.abs(speed) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        loopView.totalScrollY -= (int) (speed * 10F / 1000F);
        if (!loopView.isLoop) {
            float itemHeight = loopView.lineSpacingMultiplier * loopView.maxTextHeight;
            float top = -loopView.initPosition * itemHeight;
            float bottom = (loopView.items.size() - 1 - loopView.initPosition) * itemHeight;
            if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) Math.max(top, Math.min(bottom, loopView.totalScrollY));
                speed = 0F;
            }
        }
        speed = speed < 0F ? speed + 20F : speed - 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}
