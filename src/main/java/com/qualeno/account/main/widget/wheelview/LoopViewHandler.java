package com.qualeno.account.main.widget.wheelview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries the scroll tasks' messages to the main thread: 1000 redraws, 2000 snaps to the nearest
 * row after a fling, 3000 reports the selected row.
 */
final class LoopViewHandler extends Handler {
    final LoopView loopView;

    LoopViewHandler(LoopView loopView) {
        super(Looper.getMainLooper());
        this.loopView = loopView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            loopView.invalidate();
        } else if (msg.what == 2000) {
            loopView.smoothScroll(LoopView.ScrollType.FLING);
        } else if (msg.what == 3000) {
            loopView.onItemSelected();
        }
    }
}
