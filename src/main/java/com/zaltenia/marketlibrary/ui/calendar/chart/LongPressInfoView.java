/*
 * Floating box that shows two "label: value" lines next to a touch point, placed either to the
 * right or to the left of it and vertically centered on it. Position uses the last measured size
 * of the inner content layout, so the box should have been laid out before showAt is relied on.
 */
package com.zaltenia.marketlibrary.ui.calendar.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.ui.calendar.DensityUtils;

/**
 * Floating info shown on long press: two lines of "label: value".
 */

public class LongPressInfoView extends RelativeLayout {
    /**
     * Horizontal gap in pixels between the touch point and the box, converted from 15dp once at
     * construction.
     */
    int offsetPx;
    private TextView content1View;
    private TextView content2View;
    private RelativeLayout contentLayout;

    public LongPressInfoView(Context context) {
        this(context, null);
    }

    public LongPressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongPressInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        offsetPx = DensityUtils.dipToPx(getContext(), 15);
        initViews(context);
    }

    private void initViews (Context context) {
        inflate(context, R.layout.view_calendar_press_info, this);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_total_content);
        content1View = (TextView) findViewById(R.id.tv_content1);
        content2View = (TextView) findViewById(R.id.tv_content2);
    }

    public void setContents (String explain1, String explain2, String content1, String content2) {
        content1View.setText(String.format("%s: %s",explain1,content1));
        content2View.setText(String.format("%s: %s",explain2,content2));
    }

    public void hide () {
        setVisibility(GONE);
    }

    /**
     * When isHide is true the box goes to the left of x; for example, x = 500, content width 200
     * and offsetPx 30 give 270, and otherwise 530.
     */
    public void showAt (float x, float y, boolean isHide) {
        float offsetX = isHide ?
                (x - contentLayout.getMeasuredWidth() - offsetPx) : (x + offsetPx);
        // The height is halved with integer division before subtracting, so odd heights round
        // down; y = 400 with height 100 gives 350.
        float offsetY = y - (contentLayout.getMeasuredHeight()) / 2;
        setX(offsetX);
        setY(offsetY);
        // Visibility is only changed when the box is not already visible, so repeated moves just
        // update the position.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }
}
