/*
 * Briefly tints a price view when the price changes: the rise colour when it goes up, the fall
 * colour when it goes down. After 500 ms the background is reset to transparent. One instance
 * remembers the last valid price and the pending reset, so each price view needs its own helper.
 */
package com.zaltenia.marketlibrary.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * 最新价变化时让价格一栏闪一下：涨时衬涨色、跌时衬跌色，约半秒后恢复
 */
public class PriceFlashHelper {

    private static final long FLASH_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * NaN until the first valid price, so the first call only records and never flashes.
     */
    private double lastPrice = Double.NaN;
    private Runnable restore;

    public void flash(final TextView view, double price, int riseColor, int fallColor) {
        if (view == null) {
            return;
        }
        double previous = lastPrice;
        // Values at or below -999998 are treated as the no-data sentinel and are not stored as the
        // last price.
        if (price > -999998) {
            lastPrice = price;
        }
        if (Double.isNaN(previous) || price == previous || price <= -999998) {
            return;
        }
        int color = price > previous ? riseColor : fallColor;
        // Runs any pending reset at once, so a quick second change starts from a clear background
        // instead of stacking tints.
        cancel();
        // Alpha 60 of 255 keeps the original colour's hue but makes it faint.
        view.setBackgroundColor(Color.argb(60, Color.red(color), Color.green(color), Color.blue(color)));
        restore = () -> view.setBackgroundColor(Color.TRANSPARENT);
        handler.postDelayed(restore, FLASH_MILLIS);
    }

    public void cancel() {
        if (restore != null) {
            handler.removeCallbacks(restore);
            restore.run();
            restore = null;
        }
    }
}
