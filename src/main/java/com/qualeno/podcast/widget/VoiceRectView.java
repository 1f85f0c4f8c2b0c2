/*
 * Draws a row of vertical bars standing on the bottom edge, with heights re-randomized on every
 * frame so the row looks like a bouncing level meter. The constructor or the setters supply the
 * bar count, colors, frame delay and left inset. onSizeChanged turns those into a bar width and a
 * vertical gradient shader, so a new count, height, offset or color only shows after the next size
 * change. Each onDraw schedules the next redraw, which keeps the animation running.
 * setStoped(true) flattens the bars to 5 pixels but does not stop the redraw loop.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.podcast.R;

public class VoiceRectView extends View {
    private int mRectCount;
    private int mRectHeight;
    private int topColor;
    private int downColor;
    private Paint mRectPaint;
    private int mSpeed;
    private int offset;
    private int mRectWidth;
    private boolean stoped = false;

    public VoiceRectView(Context context) {
        this(context, null);
    }

    public VoiceRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaint(context, attrs, defStyleAttr);
    }

    /**
     * Reads the VoiceRect styleable attributes, defaulting to 70 bars, a 500 ms delay and a 4 px
     * offset. A RectHeight of 0 means the view height is used later, in onSizeChanged. Once
     * onSizeChanged sets the gradient shader, the shader supplies the fill color instead of the
     * color set here.
     */
    public void setPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        Log.e("TAG", "--------------------");
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VoiceRect);
        mRectPaint = new Paint();
        mRectPaint.setColor(ta.getColor(R.styleable.VoiceRect_RectTopColor, ContextCompat.getColor(context, android.R.color.white)));
        topColor = ta.getColor(R.styleable.VoiceRect_RectTopColor, ContextCompat.getColor(context, R.color.day_mode_color_b8b8b8));
        downColor = ta.getColor(R.styleable.VoiceRect_RectDownColor, ContextCompat.getColor(context, R.color.day_mode_color_b8b8b8));
        mRectCount = ta.getInt(R.styleable.VoiceRect_RectCount, 70);
        mSpeed = ta.getInt(R.styleable.VoiceRect_RectSpeed, 500);
        offset = ta.getInt(R.styleable.VoiceRect_RectOffset, 4);
        mRectHeight = (int) ta.getDimension(R.styleable.VoiceRect_RectHeight, 0);
        ta.recycle();
    }

    /**
     * The setters from here down only store values; bar width and gradient are rebuilt from them
     * in onSizeChanged.
     */
    public void setRectCount(int count) {
        mRectCount = count;
    }

    public void setRectHeight(int height) {
        mRectHeight = height;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTopColor(int topColor) {
        this.topColor = topColor;
    }

    public void setDownColor(int downColor) {
        this.downColor = downColor;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }


    public void setPaintColor(int color) {
        if (mRectPaint != null) {
            mRectPaint.setColor(color);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        // The height is only filled in when none was configured, so the first layout fixes it and
        // later size changes keep that value.
        if (mRectHeight <= 0) {
            mRectHeight = getHeight();
        }
        // Example: width 284, offset 4 and 70 bars give (284 - 4) / 70 = 4 px per slot; integer
        // division drops any remainder at the right edge.
        mRectWidth = (width - offset) / mRectCount;// 注意，这里有个offest的偏移量
        // The gradient runs from topColor at the top of the tallest possible bar (h - mRectHeight)
        // down to downColor at the bottom edge; CLAMP repeats the end colors outside that span.
        LinearGradient lg = new LinearGradient(0, h - mRectHeight, 0, h, topColor, downColor, Shader.TileMode.CLAMP);
        mRectPaint.setShader(lg);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mRectCount; i++) {
            float rate;
            if (stoped) {
                rate = 5;
            } else {
                // The height is random in [0, mRectHeight), so bars never reach the full height.
                rate = (float) (mRectHeight * Math.random());
            }

            // Bar i's left edge sits offset pixels into its slot of width mRectWidth, and its
            // right edge is the slot's end; the bar rises rate pixels from the view's bottom.
            canvas.drawRect(i * mRectWidth + offset, (getHeight() - rate) / 1,
                    (i + 1) * mRectWidth, getHeight() / 1, mRectPaint);
        }
        postInvalidateDelayed(mSpeed);// 这里做个延时刷新
    }

    /**
     * This does not invalidate the view; the next scheduled frame picks up the new state.
     */
    public void setStoped(boolean stoped) {
        this.stoped = stoped;
    }
}
