/*
 * Adds tap detection to a RecyclerView: a release that stays within 5px of the press on both axes
 * fires the ClickCallback. On every event it also asks the parent not to intercept touches while
 * the list consumes them.
 */
package com.qualeno.quotes.widget.market;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MarketTagsRecyclerView extends RecyclerView {

    protected PointF pointFDown;
    protected PointF pointFNow;
    private ClickCallback mClickCallback;

    public MarketTagsRecyclerView(Context context) {
        this(context, null);
    }

    public MarketTagsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MarketTagsRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The current point is recorded before dispatch, so on ACTION_UP it holds the release
        // position that is compared with the press.
        pointFNow=new PointF(ev.getX(),ev.getY());
        boolean b = super.dispatchTouchEvent(ev);
        if (getParent() != null) {
            // The parent may intercept only when the list did not consume the event, which keeps
            // enclosing scroll containers from taking the list's swipes.
            getParent().requestDisallowInterceptTouchEvent(b);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is stored at ACTION_DOWN and measured against on the matching
                // ACTION_UP.
                pointFDown =new PointF(ev.getX(),ev.getY());
                break;
            case MotionEvent.ACTION_UP:
                // a release within 5px of the press counts as a click
                float ef = Math.abs(pointFNow.y -pointFDown.y);
                float efX=Math.abs(pointFNow.x - pointFDown.x);
                if(efX<=5.0f&&ef<=5.0f){
                    if (mClickCallback != null) {
                        mClickCallback.click();
                    }
                }
                break;
        }
        return b;
    }

    public void setSimulateClickCallback(ClickCallback clickCallback) {
        mClickCallback = clickCallback;
    }

    public interface ClickCallback {
        void click();
    }

}
