/*
 * Draws a thin horizontal bar whose length is a percentage of the view's width; setProgress stores
 * the percentage and invalidate makes onDraw redraw the bar with the paint prepared in the
 * constructor.
 */
package me.wangyuwei.thoth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import me.wangyuwei.thoth.R;

public class GradientProgressView extends View {

    private Paint paint;
    /**
     * Percent of the width, expected 0 to 100; nothing here clamps it.
     */
    private int progress = 1;
    /**
     * Bar thickness in pixels, used both as the stroke width and as the rectangle's bottom edge.
     */
    private static final int PROGRESS_HEIGHT = 4;
    private int[] gradientColors;


    public GradientProgressView(Context context) {
        super(context);
        // Both gradient stops are the same green, so the bar renders as a single solid color.
        gradientColors = new int[] {ContextCompat.getColor(getContext(), R.color.thoth_green), ContextCompat.getColor(getContext(),R.color.thoth_green) };
        LinearGradient linearGradient = new LinearGradient(0, 0, 100, PROGRESS_HEIGHT, gradientColors, null, Shader.TileMode.MIRROR);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(PROGRESS_HEIGHT);
        paint.setAntiAlias(true);
        paint.setShader(linearGradient);
    }

    /**
     * This constructor is used when the view is inflated from XML.
     */
    public GradientProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientColors = new int[] {ContextCompat.getColor(getContext(), R.color.thoth_green), ContextCompat.getColor(getContext(),R.color.thoth_green) };
        LinearGradient linearGradient = new LinearGradient(0, 0, 100, PROGRESS_HEIGHT, gradientColors, null, Shader.TileMode.MIRROR);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(PROGRESS_HEIGHT);
        paint.setAntiAlias(true);
        paint.setShader(linearGradient);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math: a 1080-pixel view at progress 45 gives 48600 / 100 = 486 pixels;
        // multiplying before dividing keeps small percentages from rounding to zero.
        canvas.drawRect(0, 0, (getWidth() * progress) / 100, PROGRESS_HEIGHT, paint);
    }
}
