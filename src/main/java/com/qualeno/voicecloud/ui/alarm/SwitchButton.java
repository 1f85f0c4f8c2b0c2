/*
 * Draws a fixed-size toggle: a pill-shaped outline built from two half-circle arcs joined by two
 * lines, and a white filled circle at the left or right end. Releasing a touch on the view moves
 * the circle's left and right edges 40dp across over 200 ms, passing through STATE_MOVING. When
 * the circle arrives, the code sets the new end state and calls the onClickButton callback.
 * setIsClicked places the circle and sets the state directly, with no animation and no callback.
 * The outline is white at the left end and blue at the right.
 */
package com.qualeno.voicecloud.ui.alarm;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 仿iOS开关按钮
 *
 */

public class SwitchButton extends View implements View.OnTouchListener {
    public static final int STATE_LEFT = 0;
    public static final int STATE_RIGHT = 1;
    public static final int STATE_MOVING = 2;
    //S: STATE_LEFT   E: STATE_RIGHT
    public int STATE;
    /**
     * Keeps its last value while STATE is STATE_MOVING, because onDraw assigns it only for the two
     * end states, so the outline keeps its starting color until the move finishes.
     */
    private int mBorderColor;
    //畫兩色彩的圆弧
    private Paint mBorderPaint;
    //白色椭圆
    private Paint mCenterPaint;
    /**
     * Bounds of the white circle, a 32dp square spanning either 4 to 36dp or 44 to 76dp across;
     * only left and right change after initView.
     */
    RectF center;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        initView();
        setOnTouchListener(this);
    }

    private void initView() {
        center = new RectF();
        STATE = STATE_LEFT;
        center.left = dip2px(getContext(), 4);
        center.top = dip2px(getContext(), 4);
        center.right = dip2px(getContext(), 36);
        center.bottom = dip2px(getContext(), 36);
    }

    //初始化画笔
    private void initPaint() {
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);

        mCenterPaint = new Paint();
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setColor(Color.WHITE);
        mCenterPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always reports 92 by 41dp, which covers the outline that
        // ends at 78dp wide and 39dp tall.
        setMeasuredDimension(dip2px(getContext(), 92), dip2px(getContext(), 41));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (STATE == STATE_LEFT) {
            mBorderColor = Color.WHITE;
        } else if (STATE == STATE_RIGHT) {
            mBorderColor = Color.parseColor("#1482F0");
        }
        drawBorder(canvas, mBorderPaint, mBorderColor, dip2px(getContext(), 2));
        drawChosenCenter(canvas, mCenterPaint);
    }

    private void drawBorder(Canvas canvas, Paint paint, int color, int width) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        // The left arc starts at the top (-90) and sweeps 180 degrees counterclockwise to the
        // bottom, forming the left rounded end; the right arc below sweeps clockwise to form the
        // right end, and the path's two lines join their tops and bottoms.
        RectF rectF = new RectF(2, dip2px(getContext(), 1), dip2px(getContext(), 40), dip2px(getContext(), 39));
        int startAngle = -90;
        int sweepAngle = -180;
        boolean isContain = false;
        canvas.drawArc(rectF, startAngle, sweepAngle, isContain, paint);
        Path path = new Path();
        path.moveTo(dip2px(getContext(), 20), dip2px(getContext(), 1));
        path.lineTo(dip2px(getContext(), 60), dip2px(getContext(), 1));
        path.moveTo(dip2px(getContext(), 20), dip2px(getContext(), 39));
        path.lineTo(dip2px(getContext(), 60), dip2px(getContext(), 39));
        canvas.drawPath(path, paint);
        RectF rectF1 = new RectF(dip2px(getContext(), 40), dip2px(getContext(), 1), dip2px(getContext(), 78), dip2px(getContext(), 39));
        int startAngle1 = -90;
        int sweepAngle1 = 180;
        boolean isContain1 = false;
        canvas.drawArc(rectF1, startAngle1, sweepAngle1, isContain1, paint);
    }

    //椭圆依据坐标不同位置画出
    private void drawChosenCenter(Canvas canvas, Paint paint) {
        // A full 360-degree sweep with a fill paint over a square rect paints a complete circle.
        canvas.drawArc(center, 0, 360, true, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // consume the down event so that the following up event is delivered
                return true;
            case MotionEvent.ACTION_UP:
                if (STATE == STATE_LEFT) {
                    // Setting STATE_MOVING before the right-state check below stops that branch
                    // from also running on the same release; a release during the animation
                    // matches neither branch and is ignored.
                    STATE = STATE_MOVING;
                    ValueAnimator va1 = ValueAnimator.ofFloat(dip2px(getContext(), 4), dip2px(getContext(), 44));
                    va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // There is no invalidate here, because va2 starts on the same frame
                            // with the same duration and redraws after each update of the right
                            // edge.
                            center.left = (float) animation.getAnimatedValue();
                        }
                    });
                    va1.setDuration(200);

                    ValueAnimator va2 = ValueAnimator.ofFloat(dip2px(getContext(), 36), dip2px(getContext(), 76));
                    va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            center.right = (float) animation.getAnimatedValue();
                            // Comparing with the end value makes the state change and callback
                            // happen when the circle reaches the right end; onClickButton must be
                            // set by then or this call throws.
                            if (center.right == dip2px(getContext(), 76)) {
                                STATE = STATE_RIGHT;
                                onClickButton.onClick();
                            }
                            invalidate();
                        }
                    });
                    va2.setDuration(200);
                    va1.start();
                    va2.start();
                }
                if (STATE == STATE_RIGHT) {
                    STATE = STATE_MOVING;
                    ValueAnimator va1 = ValueAnimator.ofFloat(dip2px(getContext(), 44), dip2px(getContext(), 4));
                    va1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            center.left = (float) animation.getAnimatedValue();
                        }
                    });
                    va1.setDuration(200);

                    ValueAnimator va2 = ValueAnimator.ofFloat(dip2px(getContext(), 76), dip2px(getContext(), 36));
                    va2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            center.right = (float) animation.getAnimatedValue();
                            // Mirrors the move to the right: the state returns to STATE_LEFT and
                            // the callback runs when the right edge is back at 36dp.
                            if (center.right == dip2px(getContext(), 36)) {
                                STATE = STATE_LEFT;
                                onClickButton.onClick();
                            }
                            invalidate();
                        }
                    });
                    va2.setDuration(200);
                    va1.start();
                    va2.start();
                }
                break;
        }
        return false;
    }

    /**
     * Sets the end state from code without animation and without calling onClickButton; true puts
     * the circle at the right end, and false puts it at the left.
     */
    public void setIsClicked(boolean b) {
        if (b) {
            center.left = dip2px(getContext(), 44);
            center.right = dip2px(getContext(), 76);
            STATE = STATE_RIGHT;
        } else {
            center.left = dip2px(getContext(), 4);
            center.right = dip2px(getContext(), 36);
            STATE = STATE_LEFT;
        }
        invalidate();
    }

    final int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel; at density
        // 1.5, 41dp gives 61.5 + 0.5 = 62 pixels.
        return (int) (dipValue * scale + 0.5f);
    }

    onClickButton onClickButton;

    public void setOnClickButton(onClickButton onClickButton) {
        this.onClickButton = onClickButton;
    }

    public interface onClickButton {
        public void onClick();
    }
}
