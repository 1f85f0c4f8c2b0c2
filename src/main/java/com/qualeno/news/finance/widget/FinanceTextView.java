/*
 * A text view that still runs its base class's touch handling but never consumes touch events.
 */
package com.qualeno.news.finance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.qualeno.baseui.widget.CustomTextView;

public class FinanceTextView extends CustomTextView {

    public FinanceTextView(Context context) {
        super(context);
    }

    public FinanceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FinanceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the base view still processes the touch. Returning false reports the
        // event as unhandled, so after a down event the rest of that gesture goes to the parent.
        super.onTouchEvent(event);
        return false;
    }
}
