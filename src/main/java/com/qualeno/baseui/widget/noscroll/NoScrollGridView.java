/*
 * Grid view that measures itself to the full height of all its rows instead of scrolling.
 */
package com.qualeno.baseui.widget.noscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasuredSpec) {
        //按全部内容的高度测量，GridView自身不再滚动
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // MAX_VALUE is shifted right by two since MeasureSpec keeps the mode in the top two bits;
        // a larger size would spill into them.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
