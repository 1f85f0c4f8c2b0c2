/*
 * A Runnable posted by LoopView.onItemSelected that, when it runs, passes the wheel's current
 * selected index to the wheel's listener.
 */
package com.qualeno.account.main.widget.wheelview;

final class ItemSelectedNotifier implements Runnable {
    final LoopView loopView;

    ItemSelectedNotifier(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
