/*
 * Fills its whole area with a vertical gradient that starts at the shadow colour at the top and
 * ends at the same colour with its alpha byte cleared, so it fades out downwards. setShadowColor
 * invalidates so the next draw uses the new colour.
 */
package com.zaltenia.marketlibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 信息栏与图表之间的阴影条：自上而下由阴影色渐隐
 */
public class ShadowLineRec extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowColor = 0x331478F0;

    public ShadowLineRec(Context context) {
        this(context, null);
    }

    public ShadowLineRec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is rebuilt on every draw because its end point depends on the current height.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), shadowColor, shadowColor & 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
