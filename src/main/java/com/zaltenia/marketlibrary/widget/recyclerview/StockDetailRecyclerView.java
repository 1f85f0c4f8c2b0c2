/*
 * A RecyclerView that feeds every touch to a tap detector and reports a single tap through
 * SimulateClickCallback, while scrolling still goes through the superclass. When a
 * StockDetailConsumedCallback is set, a touch-down stops the parent from intercepting the gesture
 * and reports consumed true. Lifting or cancelling then reports false. Without that callback, the
 * parent is left free to intercept.
 */
package com.zaltenia.marketlibrary.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 成交明细列表：滑动时告知外层自己消费了触摸（外层图表不要拦截），单击时回调 SimulateClickCallback
 */
public class StockDetailRecyclerView extends RecyclerView {

    public interface SimulateClickCallback {
        void onSimulateClick();
    }

    public interface StockDetailConsumedCallback {
        void onConsumed(boolean consumed);
    }

    private SimulateClickCallback simulateClickCallback;
    private StockDetailConsumedCallback consumedCallback;
    private final GestureDetector tapDetector;

    public StockDetailRecyclerView(Context context) {
        this(context, null);
    }

    public StockDetailRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (simulateClickCallback != null) {
                    simulateClickCallback.onSimulateClick();
                }
                // The return value only matters to the detector; onTouchEvent ignores it and
                // always returns what RecyclerView returns.
                return true;
            }
        });
    }

    public void setSimulateClickCallback(SimulateClickCallback callback) {
        this.simulateClickCallback = callback;
    }

    public void setStockDetailConsumedCallback(StockDetailConsumedCallback callback) {
        this.consumedCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        tapDetector.onTouchEvent(e);
        if (consumedCallback != null) {
            int action = e.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Done on the down event so the parent cannot take over the following moves.
                // ViewGroup clears this flag by itself when a gesture ends, so it is set again on
                // each new down.
                getParent().requestDisallowInterceptTouchEvent(true);
                consumedCallback.onConsumed(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                consumedCallback.onConsumed(false);
            }
        }
        return super.onTouchEvent(e);
    }
}
