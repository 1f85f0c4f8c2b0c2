/*
 * Anti-aliased fill paint with no colour or shader of its own; the caller sets a shader before
 * drawing.
 */
package com.zaltenia.marketlibrary.ui.calendar.helper;

import android.graphics.Paint;

/**
 * 折线下方的渐变区域：实心填充，渐变由绘制时设置的 Shader 给出
 */
public class GradientPaint extends Paint {

    public GradientPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
        setStyle(Style.FILL);
    }
}
