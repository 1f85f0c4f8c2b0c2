/*
 * Thin bar drawn with a rectangle whose width is progress percent of the view width and whose
 * height is HEIGHT pixels. Both constructors build the same Paint, with a gradient shader whose
 * two stops are the same green, so the bar appears as a single colour. setProgress stores the
 * value and invalidates the view so onDraw repaints it.
 */
package com.qualeno.weex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.qualeno.weex.R;

public class WeexProgressBar extends View {
    /**
     * Pixel height, used both as the stroke width and as the rectangle's bottom edge.
     */
    private static final int HEIGHT = 4;

    private Paint paint;
    private int[] colors;
    /**
     * Starts at 1 so that 1% of the width is drawn before the first setProgress.
     */
    private int progress = 1;

    public WeexProgressBar(Context context) {
        super(context);

        colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.weex_earning_green),
                ContextCompat.getColor(getContext(), R.color.weex_earning_green)
        };
        // The gradient runs from x 0 to 100 with MIRROR tiling; because both colours are
        // identical, the tiling is not visible.
        LinearGradient lg = new LinearGradient(0f, 0f, 100f, HEIGHT, colors, null, Shader.TileMode.MIRROR);

        paint = new Paint(Paint.DITHER_FLAG);
        // The rectangle is drawn as an outline whose stroke width equals HEIGHT.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) HEIGHT);
        paint.setAntiAlias(true);
        paint.setShader(lg);
    }

    public WeexProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        colors = new int[]{
                ContextCompat.getColor(getContext(), R.color.weex_earning_green),
                ContextCompat.getColor(getContext(), R.color.weex_earning_green)
        };
        LinearGradient lg = new LinearGradient(0f, 0f, 100f, HEIGHT, colors, null, Shader.TileMode.MIRROR);

        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) HEIGHT);
        paint.setAntiAlias(true);
        paint.setShader(lg);
    }

    public void setProgress(int progress) {
        this.progress = progress;

        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Integer maths multiplies before dividing, e.g. width 1080 and progress 50 give 540.
        // Progress is not clamped, so values above 100 draw past the view width.
        canvas.drawRect(0f, 0f, getWidth() * progress / 100, HEIGHT, paint);
    }
}
