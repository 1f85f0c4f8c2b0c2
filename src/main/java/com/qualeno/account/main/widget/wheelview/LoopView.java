/*
 * Draws a list of strings as a vertical wheel picker. Rows are laid along a half circle and
 * squashed by the sine of their angle. The row lying fully between the two divider lines is drawn
 * in the centre paint and recorded as the selection. All position state is totalScrollY, a pixel
 * offset that touch moves change directly and that SmoothScrollTask or ScrollTask change from a
 * single-thread executor every 10 ms, posting to handler. Nothing is measured or drawn until
 * setItems gives a list; remeasure then derives the geometry, and onDraw maps totalScrollY back to
 * item indices.
 */
package com.qualeno.account.main.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.account.R;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class LoopView extends View {

    /* 以下几个常量只在此类中使用 */
    private final static int DEFAULT_TEXT_SIZE = 0;
    private final static int DEFAULT_TOTAL_SCROLL_Y = 0;
    /**
     * Used only as the size argument to setTextSize in initLoopView; the line spacing itself is
     * set to 2.0F separately.
     */
    private final static float DEFAULT_LINE_SPACE_MULTIPLIER = 2.0F;
    /* 初始位置未设置 */
    private final static int DEFAULT_INIT_POSITION = -1;
    /**
     * Height of the fixed two-character sample measured in measureTextWidthHeight; one row is
     * lineSpacingMultiplier times this.
     */
    int maxTextHeight;
    // 中间选中的Item相对于数据源中的索引值
    private int selectedItem;
    /**
     * Row pitch factor: each row takes lineSpacingMultiplier * maxTextHeight pixels along the
     * wheel.
     */
    float lineSpacingMultiplier;
    int textSize;
    /**
     * Set by remeasure and reported unchanged by onMeasure, whatever the parent's measure spec.
     */
    int measuredHeight, measuredWidth;
    // 将要绘制的列表数据源
    List<String> items;
    // 整个轮盘范围内能看到的 Item 数量(包括上下边界处未完全露出的Item)
    int itemsVisible;
    // 半径
    int radius;
    /**
     * Y positions of the two dividers, one row pitch apart and centred in the view; text lying
     * fully between them counts as selected.
     */
    int firstLineY;
    int secondLineY;
    /**
     * Whole rows scrolled: totalScrollY divided by the row pitch, truncated toward zero.
     */
    int change;
    // 最大文字宽度
    int maxTextWidth;
    // 半圆的周长
    int halfCircumference;
    /**
     * Receives the messages SmoothScrollTask sends after each step and when it finishes.
     */
    Handler handler;
    /**
     * Index of the item in the centre row, recomputed on each draw from initPosition and change.
     */
    int preCurrentIndex;
    /**
     * Handle to the one running scroll task; cancelFuture stops it before a new one is scheduled.
     */
    private ScheduledFuture<?> mFuture;
    /**
     * Pixels still to scroll to align a row. smoothScroll computes it for FLING and DAGGLE; for a
     * tap (CLICK), onTouchEvent sets it.
     */
    private int mOffset = 0;
    /**
     * A single thread, so scheduled steps never run in parallel; it is shut down on detach and
     * recreated on attach.
     */
    ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    Paint paintOuterText;
    Paint paintCenterText;
    Paint paintIndicator;
    int paddingLeft = 0;
    int paddingRight = 0;
    // 选中项的监听器
    OnItemSelectedListener onItemSelectedListener;
    /**
     * Total scroll in pixels; positive values bring later items to the centre. SmoothScrollTask
     * changes it from the executor thread.
     */
    int totalScrollY;
    /**
     * Item at the centre when totalScrollY is 0; -1 means unset until remeasure picks a default.
     */
    int initPosition;
    boolean isLoop;
    Context context;
    /**
     * Time of the last ACTION_DOWN, used on release to tell a tap from a drag.
     */
    long startTime = 0;
    /**
     * Reused for every text-bounds query so onDraw allocates no Rect per row.
     */
    private Rect tempRect = new Rect();
    private GestureDetector gestureDetector;
    /**
     * Raw Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float previousY;
    int colorGray, colorBlack, colorLightGray;
    /**
     * Horizontal stretch for the centre text; measured widths and centering are both multiplied by
     * it.
     */
    private float scaleX = 1.05F;

    public LoopView(Context context) {
        super(context);
        initLoopView(context);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoopView(context);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoopView(context);
    }

    /**
     * Order matters: colours are read before initPaints uses them, and setTextSize needs the
     * paints that initPaints creates.
     */
    private void initLoopView(Context context) {
        this.context = context;
        handler = new LoopViewHandler(this);

        // Every touch event reaches this detector first in onTouchEvent, and its return value
        // decides whether the release correction runs.
        gestureDetector = new GestureDetector(context, new TouchGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);

        // Defaults: looping on, spacing 2x, five visible rows, start position unset.
        isLoop = true;

        lineSpacingMultiplier = 2.0F;

        itemsVisible = 5;

        textSize = DEFAULT_TEXT_SIZE;

        colorGray = ContextCompat.getColor(context, R.color.day_mode_time_author);
        colorBlack = ContextCompat.getColor(context, R.color.day_mode_text_color);
        colorLightGray = ContextCompat.getColor(context, R.color.day_mode_divider_color);

        totalScrollY = DEFAULT_TOTAL_SCROLL_Y;

        initPosition = DEFAULT_INIT_POSITION;

        initPaints();

        // Sets the text size to 2.0F times display density, e.g. 6 px at density 3.
        setTextSize(DEFAULT_LINE_SPACE_MULTIPLIER);
    }

    /**
     * 设置画笔参数
     */
    private void initPaints() {
        // Outer rows use gray with no stretch, the centre row uses black stretched by scaleX, and
        // the indicator paint draws the dividers.
        paintOuterText = new Paint();
        paintOuterText.setColor(colorGray);
        paintOuterText.setAntiAlias(true);
        paintOuterText.setTypeface(Typeface.MONOSPACE);
        paintOuterText.setTextSize(textSize);

        paintCenterText = new Paint();
        paintCenterText.setColor(colorBlack);
        paintCenterText.setAntiAlias(true);
        paintCenterText.setTextScaleX(scaleX);
        paintCenterText.setTypeface(Typeface.MONOSPACE);
        paintCenterText.setTextSize(textSize);

        paintIndicator = new Paint();
        paintIndicator.setColor(colorLightGray);
        paintIndicator.setAntiAlias(true);
    }

    /**
     * Recomputes the geometry from the items. With five visible rows and maxTextHeight 30:
     * halfCircumference = 30*2*4 = 240, measuredHeight = (int)(480/π) = 152, radius = (int)(240/π)
     * = 76, and the dividers sit at (152-60)/2 = 46 and (152+60)/2 = 106.
     */
    private void remeasure() {
        // Nothing to measure yet, so the sizes keep their current values, which are 0 before the
        // first setItems.
        if (items == null) {
            return;
        }
        // 计算最大文字宽度和文字高度
        measureTextWidthHeight();
        // 半圆的周长 = item高度*倍率*（可见数目-1）
        halfCircumference = (int) (maxTextHeight * lineSpacingMultiplier * (itemsVisible - 1));
        // 整个View的高度 = 半圆周长*2/π
        measuredHeight = (int) (halfCircumference * 2 / Math.PI);
        // 半径
        radius = (int) (halfCircumference / Math.PI);
        // 整个View的宽度
        measuredWidth = (maxTextWidth + paddingLeft + paddingRight) * 2;


        firstLineY = (int) ((measuredHeight - lineSpacingMultiplier * maxTextHeight) / 2.0F);
        secondLineY = (int) ((measuredHeight + lineSpacingMultiplier * maxTextHeight) / 2.0F);

        // The default start is the middle item when looping, e.g. (12+1)/2 = 6 for twelve items,
        // and the first item otherwise. A value set through setInitPosition is kept.
        if (initPosition == -1) {
            if (isLoop) {
                initPosition = (items.size() + 1) / 2;
            } else {
                initPosition = 0;
            }
        }
        preCurrentIndex = initPosition;
    }

    /**
     * 计算最大文字宽度和文字高度
     */
    private void measureTextWidthHeight() {
        // maxTextWidth and maxTextHeight are never reset, so they keep the largest value from any
        // earlier list. Width is compared raw but stored multiplied by scaleX.
        for (int i = 0; i < items.size(); i++) {
            String s1 = items.get(i);
            paintCenterText.getTextBounds(s1, 0, s1.length(), tempRect);
            int textWidth1 = tempRect.width();
            if (textWidth1 > maxTextWidth) {
                maxTextWidth = (int) (textWidth1 * scaleX);
            }
            // Height comes from the same fixed two-character sample on every pass, so all rows
            // share one height regardless of their text.
            paintCenterText.getTextBounds("星期", 0, 2, tempRect);
            int textHeight1 = tempRect.height();
            if (textHeight1 > maxTextHeight) {
                maxTextHeight = textHeight1;
            }
        }
    }

    /**
     * 平滑滚动的实现
     *
     * @param scrollType 滚动类型
     */
    void smoothScroll(ScrollType scrollType) {
        // 取消任务
        cancelFuture();
        // Snaps to the nearest row: the leftover is normalised into [0, itemHeight), then scrolled
        // forward if past half a row and back otherwise. E.g. with itemHeight 60 and totalScrollY
        // -70: -70 % 60 = -10, (-10+60) % 60 = 50 > 30, so mOffset = 10 and the scroll ends at
        // -60. CLICK keeps the mOffset set by onTouchEvent.
        if (scrollType == ScrollType.FLING || scrollType == ScrollType.DAGGLE) {
            // 中间项距离对齐位置的偏差值（Y的方向）
            float itemHeight = lineSpacingMultiplier * maxTextHeight;
            mOffset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            if ((float) mOffset > itemHeight / 2.0F) {
                mOffset = (int) (itemHeight - (float) mOffset);
            } else {
                mOffset = -mOffset;
            }
        }
        // After detach the executor is shut down, so no animation is scheduled.
        if (mExecutor.isShutdown()) {
            return;
        }
        // The first step runs at once, then one step 10 ms after each run ends, until the task
        // cancels itself.
        mFuture = mExecutor.scheduleWithFixedDelay(new SmoothScrollTask(this, mOffset), 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * Replaces any running animation with a ScrollTask for the given velocity on the same 10 ms
     * schedule.
     */
    protected final void scrollBy(float velocityY) {
        // 取消任务
        cancelFuture();
        mFuture = mExecutor.scheduleWithFixedDelay(new ScrollTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    /**
     * cancel(true) may interrupt a step that is running; clearing mFuture lets the next call
     * schedule a new one.
     */
    public void cancelFuture() {
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
            mFuture = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Recreates the executor shut down in onDetachedFromWindow, so a re-attached view can
        // animate again.
        if (mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the current task and drops queued ones, so no step touches the view after detach.
        cancelFuture();
        mExecutor.shutdownNow();
        super.onDetachedFromWindow();
    }

    /**
     * Call this before setItems: remeasure reads isLoop to pick the default start only while
     * initPosition is still -1.
     */
    public final void setNotLoop() {
        isLoop = false;
    }

    /**
     * Values of 0 or less are ignored; the size is scaled by screen density. Text is not
     * remeasured here; the next setItems or onMeasure picks it up.
     */
    public final void setTextSize(float size) {
        if (size > 0.0F) {
            textSize = (int) ((context.getResources().getDisplayMetrics().density)
                    * size);
            paintOuterText.setTextSize(textSize);
            paintCenterText.setTextSize(textSize);
        }
    }


    /**
     * Any value other than -1 survives remeasure. onDraw always offsets from it, so changing it
     * later moves the wheel without touching totalScrollY.
     */
    public final void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public final void setListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * remeasure recomputes the geometry and invalidate redraws; the list must be non-empty by the
     * time it is drawn.
     */
    public final void setItems(List<String> items) {
        this.items = items;
        remeasure();
        invalidate();
    }

    /**
     * These return only the values given to setViewPadding, which feed measuredWidth, not padding
     * set through the View padding methods.
     */
    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    /**
     * Only left and right are stored; top and bottom are ignored.
     */
    public void setViewPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingRight = right;
    }

    /**
     * Index recorded during the last draw from the row between the dividers. With duplicate
     * strings, indexOf returns the first match.
     */
    public final int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Notifies 200 ms later on the UI thread. The notifier reads getSelectedItem at that time, so
     * it reports the row drawn by then.
     */
    protected final void onItemSelected() {
        if (onItemSelectedListener != null) {
            postDelayed(new ItemSelectedNotifier(this), 200L);
        }

    }

    /**
     * Item各项绘制
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // No items, nothing to draw.
        if (items == null) {
            return;
        }
        int itemCount = items.size();
        // 当前可见的item
        String[] visibleItems = new String[itemsVisible];
        // E.g. with itemHeight 60, totalScrollY -250 gives change -4, truncated toward zero. With
        // initPosition 6 and 12 items, preCurrentIndex = 6 + (-4 % 12) = 2. With zero items this
        // remainder throws ArithmeticException.
        change = (int) (totalScrollY / (lineSpacingMultiplier * maxTextHeight));
        preCurrentIndex = initPosition + change % itemCount;

        // When not looping, an out-of-range centre index is clamped to the ends. When looping it
        // is wrapped once, which is enough while initPosition lies within the list, since change %
        // itemCount stays within ±(itemCount-1).
        if (!isLoop) {
            if (preCurrentIndex < 0) {
                preCurrentIndex = 0;
            }
            if (preCurrentIndex > itemCount - 1) {
                preCurrentIndex = itemCount - 1;
            }
        } else {
            if (preCurrentIndex < 0) {
                preCurrentIndex = itemCount + preCurrentIndex;
            }
            if (preCurrentIndex > itemCount - 1) {
                preCurrentIndex = preCurrentIndex - itemCount;
            }
        }
        // Part-row leftover in pixels that shifts every row; it is negative when totalScrollY is
        // negative.
        int itemHeightOffset = (int) (totalScrollY % (lineSpacingMultiplier * maxTextHeight));
        int counter = 0;
        // Fills rows centred on preCurrentIndex: with five rows, counter 0..4 maps to
        // preCurrentIndex-2..preCurrentIndex+2, and counter 2 is the centre.
        while (counter < itemsVisible) {
            int index = preCurrentIndex - (itemsVisible / 2 - counter);
            //循环展示
            if (isLoop) {
                // Looping wraps any distance back into the list.
                while (index < 0) {
                    index = index + itemCount;
                }
                while (index > itemCount - 1) {
                    index = index - itemCount;
                }
                visibleItems[counter] = items.get(index);
            } else {
                //不循环的情况
                if (index < 0) {
                    // Without looping, rows past either end show blank text.
                    visibleItems[counter] = "";
                } else if (index > itemCount - 1) {
                    visibleItems[counter] = "";
                } else {
                    visibleItems[counter] = items.get(index);
                }
            }
            counter++;
        }

        // 绘制分割线
        canvas.drawLine(0.0F, firstLineY, (float) measuredWidth, firstLineY, paintIndicator);
        canvas.drawLine(0.0F, secondLineY, (float) measuredWidth, secondLineY, paintIndicator);

        // 绘制Item：文字、颜色
        int i1 = 0;
        while (i1 < itemsVisible) {
            canvas.save();

            // pos is the row's arc length along the half circle. centerDegree maps pos from
            // 0..halfCircumference onto 90..-90 degrees.
            float pos = (float) (i1 * maxTextHeight * lineSpacingMultiplier - itemHeightOffset);
            // 当前Item所在的角度
            float centerDegree = (float) 90.0D - (float) 180.0D * (pos / (float) halfCircumference);

            // Rows at or past either end of the arc are skipped, and this restore balances the
            // save above. With offset 0 and five rows of 60 on a 240 arc, rows 0 (pos 0) and 4
            // (pos 240) are skipped, so three are drawn.
            if (centerDegree >= 90.0F || centerDegree <= -90.0F) {
                canvas.restore();
            } else {
                // 弧长转弧度
                double radians = (double) pos * Math.PI / (double) halfCircumference;

                // y表示纵坐标的高度
                int y = (int) ((double) radius - Math.cos(radians) * (double) radius - Math.sin(radians) * (double) maxTextHeight / (double) 2.0F);
                // y is the row's top: the drop radius*(1-cos) minus half the squashed text height.
                // E.g. pos 120 of 240 with radius 76 and text 30 gives radians π/2 and y = 76 - 0
                // - 15 = 61. The text then spans 61 to 91, inside dividers 46 and 106, so this row
                // takes the selected branch.
                canvas.translate(0.0F, (float) y);
                // 缩放
                canvas.scale(1.0F, (float) Math.sin(radians));

                // 根据 y的范围设置文字颜色
                if (y <= firstLineY && (float) maxTextHeight + (float) y >= (float) firstLineY) {
                    // 跨越第一条分割线的文字：上半部分外侧颜色，下半部分中心颜色
                    canvas.save();
                    // Clips are in row-local coordinates: the part above firstLineY - y gets the
                    // outer paint and the rest gets the centre paint, so the colour changes
                    // exactly at the divider.
                    canvas.clipRect(0, 0, measuredWidth, firstLineY - y);
                    canvas.drawText(visibleItems[i1], getTextX(visibleItems[i1], paintOuterText, tempRect), (float) maxTextHeight, paintOuterText);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, firstLineY - y, measuredWidth, (int) ((float) lineSpacingMultiplier * (float) maxTextHeight));
                    canvas.drawText(visibleItems[i1], getTextX(visibleItems[i1], paintCenterText, tempRect), (float) maxTextHeight, paintCenterText);
                    canvas.restore();
                }

                // 跨越第二条分割线的文字：上半部分中心颜色，下半部分外侧颜色
                else if (y <= secondLineY && (float) maxTextHeight + (float) y >= (float) secondLineY) {
                    canvas.save();
                    canvas.clipRect(0, 0, measuredWidth, secondLineY - y);
                    canvas.drawText(visibleItems[i1], getTextX(visibleItems[i1], paintCenterText, tempRect), (float) maxTextHeight, paintCenterText);
                    canvas.restore();
                    canvas.save();
                    canvas.clipRect(0, secondLineY - y, measuredWidth, (int) ((float) lineSpacingMultiplier * (float) maxTextHeight));
                    canvas.drawText(visibleItems[i1], getTextX(visibleItems[i1], paintOuterText, tempRect), (float) maxTextHeight, paintOuterText);
                    canvas.restore();
                } else if (y >= firstLineY && (float) maxTextHeight + (float) y <= secondLineY) {
                    canvas.clipRect(0, 0, measuredWidth, (int) ((float) lineSpacingMultiplier * (float) maxTextHeight));
                    canvas.drawText(visibleItems[i1], getTextX(visibleItems[i1], paintCenterText, tempRect), (float) maxTextHeight, paintCenterText);
                    selectedItem = items.indexOf(visibleItems[i1]);
                } else {
                    // Entirely outside the dividers: drawn in the outer paint.
                    canvas.clipRect(0, 0, measuredWidth, (int) ((float) lineSpacingMultiplier * (float) maxTextHeight));
                    canvas.drawText(visibleItems[i1], getTextX(visibleItems[i1], paintOuterText, tempRect), (float) maxTextHeight, paintOuterText);
                }

                // Balances the save at the top of this row's loop pass.
                canvas.restore();
            }
            i1++;
        }
    }

    /**
     * Centres horizontally using the width stretched by scaleX: text 100 px wide in a 260 px view
     * gives (260-105)/2 = 77.
     */
    private int getTextX(String day, Paint paint, Rect rect) {
        paint.getTextBounds(day, 0, day.length(), rect);
        int textWidth = (int) (rect.width() * scaleX);
        return (measuredWidth - textWidth) / 2;
    }

    /**
     * 进行测量
     *
     * @param widthMeasureSpec  宽
     * @param heightMeasureSpec 高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure spec is ignored: the size comes only from the items and text size, and is 0
        // x 0 if items were never set.
        remeasure();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 触摸事件处理
     * <p>
     * 1、滑动修改位置并刷新
     * 2、抬起事件后进行修正
     *
     * @param event 坐标位置
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; if it consumes the release, the tap and drag
        // correction below is skipped.
        boolean eventConsumed = gestureDetector.onTouchEvent(event);
        float itemHeight = lineSpacingMultiplier * maxTextHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running animation and starts timing for tap detection.
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                /**
                 * 滚动时
                 */
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                // A finger moving up gives a positive dy and advances to later items.
                totalScrollY = (int) ((float) totalScrollY + dy);
                // y 坐标处于view的 上下范围边界值时
                if (!isLoop) {
                    // Without looping, the centre row stays between the first and last item. E.g.
                    // 12 items, initPosition 0 and itemHeight 60 give a range of 0..660.
                    float top = (float) (-initPosition) * itemHeight;
                    float bottom = (float) (items.size() - 1 - initPosition) * itemHeight;
                    if ((float) totalScrollY < top) {
                        totalScrollY = (int) top;
                    } else if ((float) totalScrollY > bottom) {
                        totalScrollY = (int) bottom;
                    }
                }
                break;
            default:
                /**
                 * 抬起Action事件处理
                 * 手势未被处理时，根据抬起的位置修正滚动
                 */
                if (!eventConsumed) {
                    // Maps the touch back onto the arc: l is the arc length from the top to y,
                    // rounded to a row by adding half a row. E.g. with radius 76 and itemHeight
                    // 60, y 76 gives l ≈ 119, row 2 (the centre) and mOffset 0; y 20 gives l ≈ 56,
                    // row 1 and mOffset -60, one row back.
                    float y = event.getY();
                    double l = Math.acos(((float) radius - y) / (float) radius) * radius;
                    // 当前的index
                    int circlePosition = (int) ((l + itemHeight / 2.0F) / itemHeight);
                    float extraOffset = (float) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
                    // mOffset代表偏离值
                    mOffset = (int) (((float) circlePosition - (float) (itemsVisible / 2)) * itemHeight - extraOffset);
                    // A hold over 120 ms counts as a drag, and DAGGLE replaces this mOffset with a
                    // snap to the nearest row. A shorter touch is a tap that scrolls the touched
                    // row to the centre.
                    if (System.currentTimeMillis() - startTime > 120L) {
                        smoothScroll(ScrollType.DAGGLE);
                    } else {
                        smoothScroll(ScrollType.CLICK);
                    }
                }
                break;
        }
        // Always redraws and claims the event, so the rest of the gesture keeps arriving here.
        invalidate();
        return true;
    }

    /**
     * CLICK animates by the preset mOffset; FLING and DAGGLE first recompute it as a snap to the
     * nearest row.
     */
    public enum ScrollType {
        CLICK, FLING, DAGGLE
    }

}
