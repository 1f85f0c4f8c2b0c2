/*
 * Paints its bounds with a vertical gradient whose top and bottom colours are each blended from a
 * start colour towards an end colour by a stored fraction. Callers pass a progress value through
 * setFraction or one of its aliases, which invalidate the drawable. draw then rebuilds the shader
 * from the current bounds and colours. Paint alpha and colour filter set through the Drawable
 * overrides apply on top of the gradient.
 */
package com.qualeno.global.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.global.R;
import com.qualeno.global.customView.indicator.ColorInterpolator;

public class AlphaDrawable extends Drawable {
    Paint paint = new Paint();

    private int startTop;
    private int endTop;
    private int startBottom;
    private int endBottom;

    private float fraction;

    /** Same as createDefault. */
    public static AlphaDrawable create() {
        return createDefault();
    }

    /** Same as createDefault. */
    public static AlphaDrawable newInstance() {
        return createDefault();
    }

    /**
     * Both end colours are the current activity's day-mode background colour, or white when there
     * is no activity. The top start colour is black and the bottom start colour is 0, the fully
     * transparent colour int.
     */
    public static AlphaDrawable createDefault() {
        androidx.appcompat.app.AppCompatActivity currentActivity = ActivityStack.getInstance()
            .getCurrentActivity();
        final int endColor = currentActivity != null ? androidx.core.content.ContextCompat.getColor(currentActivity, R.color.day_mode_background_color) : Color.WHITE;
        return new AlphaDrawable(Color.BLACK,
            endColor, 0, endColor);
    }

    public AlphaDrawable(int startTop, int endTop, int startBottom, int endBottom) {
        this.startTop = startTop;
        this.endTop = endTop;
        this.startBottom = startBottom;
        this.endBottom = endBottom;
    }

    /**
     * These four setters do not invalidate, so a new colour appears only when something else
     * triggers a redraw.
     */
    public void setStartTop(int startTop) {
        this.startTop = startTop;
    }

    public void setEndTop(int endTop) {
        this.endTop = endTop;
    }

    public void setStartBottom(int startBottom) {
        this.startBottom = startBottom;
    }

    public void setEndBottom(int endBottom) {
        this.endBottom = endBottom;
    }

    public void updateAlpha(float fraction) {
        setFraction(fraction);
    }

    /** setFraction under the name the commodity page calls it. */
    public void setAlphaProgress(float fraction) {
        setFraction(fraction);
    }

    /** setFraction under the names the topic and company pages call it. */
    public void setAlpha(float fraction) {
        // Overload resolution sends int arguments to setAlpha(int), which changes paint alpha
        // instead; only a float reaches setFraction.
        setFraction(fraction);
    }

    public void setAlphaRatio(float fraction) {
        setFraction(fraction);
    }

    /** The colour the gradient starts from at both ends, before any fraction. */
    public void setMaskColor(int color) {
        // Unlike the single-colour setters, this redraws at once.
        this.startTop = color;
        this.startBottom = color;
        invalidateSelf();
    }

    /** Same as setFraction: 0 shows the mask colour, 1 the end colours. */
    public void setMaskAlpha(float alpha) {
        setFraction(alpha);
    }

    public void setFraction(float fraction) {
        // Values above 1 are stored as 1, and anything else, negatives included, is kept as given:
        // 1.4 becomes 1 and -0.2 stays -0.2.
        if (fraction > 1) {
            this.fraction = 1;
        } else {
            this.fraction = fraction;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = getBounds();
        int calcTop = ColorInterpolator.evaluate(fraction, startTop, endTop);
        int calcBottom = ColorInterpolator.evaluate(fraction, startBottom, endBottom);
        Log.i("rect", rect.top + ", " + rect.left + ", " + rect.right + ", " + rect.bottom);
        // A new shader runs from the top edge to the bottom edge at the left x, so the gradient is
        // purely vertical and sized to the current bounds.
        LinearGradient mShader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, calcTop, calcBottom, Shader.TileMode.MIRROR);

        paint.setShader(mShader);
        canvas.drawRect(rect, paint);

    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
