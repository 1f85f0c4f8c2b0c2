/*
 * Keeps its children within the height it is given by letting the child with id scroll_view take
 * whatever space the other children leave.
 */
package com.qualeno.alien.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.qualeno.alien.R;

public class UserPrivacyLinearLayout extends LinearLayout {
    public UserPrivacyLinearLayout(Context context) {
        super(context);
    }

    public UserPrivacyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserPrivacyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height size is the limit used below; the mode of that spec is not
        // consulted.
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        // Measure without a height limit first; if too tall, shrink the scroll view to fit
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 1, MeasureSpec.AT_MOST));
        Log.i("up", "height = " + hSize);
        // Example: a limit of 1000 and a natural height of 1400 with the scroll view at 900 gives
        // otherHeight 500, so the scroll view is measured at exactly 500 and this layout reports
        // 1000. When the content fits, the natural height stands, even if it is below the limit.
        if (getMeasuredHeight() > hSize) {
            View scrollView = findViewById(R.id.scroll_view);
            int otherHeight = getMeasuredHeight() - scrollView.getMeasuredHeight();
            Log.i("up", "otherHeight = " + otherHeight);
            scrollView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(hSize - otherHeight, MeasureSpec.EXACTLY));
            setMeasuredDimension(getMeasuredWidth(), hSize);
        }
    }
}
