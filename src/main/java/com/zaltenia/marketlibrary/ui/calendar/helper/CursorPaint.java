/*
 * Anti-aliased solid fill in the given colour, for the bar over the pressed column.
 */
package com.zaltenia.marketlibrary.ui.calendar.helper;

import android.graphics.Paint;

/**
 * 按住时选中那一列的竖条：实心填充
 */
public class CursorPaint extends Paint {

    public CursorPaint(int color) {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.FILL);
        setColor(color);
    }
}
