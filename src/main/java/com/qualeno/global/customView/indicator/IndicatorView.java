/*
 * Draws page dots from four pieces of state: the page count, the current page, and, during a drag,
 * the page being left and how far it has moved. The pager's callbacks only update this state and
 * ask for a redraw. onDraw then colours each dot through colorOf, which blends colours with
 * ColorInterpolator while a drag is under way. maxWidth sets both the dot size and the gap, so
 * onMeasure and onDraw agree on the row width.
 */
package com.qualeno.global.customView.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.view.View;

/**
 * Page dots centred in a row: one dot a page, the current page's dot in the selected colour and
 * the others in the normal colour. While the pager is dragged the two dots involved blend.
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;
    /**
     * A value of -1 means no drag, so colorOf falls back to current.
     */
    private int scrollPosition = -1;
    private float scrollOffset;
    private int normalColor = Color.LTGRAY;
    private int selectedColor = Color.DKGRAY;
    private int maxWidth;

    public IndicatorView(Context context) {
        super(context);
        maxWidth = Math.round(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setCount(int count) {
        this.count = count;
        // Keeps current on an existing dot: current 4 with setCount(3) becomes 2, and setCount(0)
        // leaves it at 0.
        if (current >= count) {
            current = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    /** Diameter of a dot in pixels; the gap between dots is the same. */
    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return current;
    }

    public void onPageSelected(int position) {
        // The modulo maps a looping pager's positions to dots: with 5 pages, position 7 selects
        // dot 2.
        current = count > 0 ? position % count : 0;
        scrollPosition = -1;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the pager rests on position, so no blend is drawn.
        scrollPosition = positionOffset > 0 ? position : -1;
        scrollOffset = positionOffset;
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
        if (state == ScrollState.stateIdle) {
            scrollPosition = -1;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots and gaps are both maxWidth wide: 3 dots of 18 px need 5 widths, so 90 px plus
        // padding.
        int w = count > 0 ? (2 * count - 1) * maxWidth : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxWidth + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        float radius = maxWidth / 2f;
        // Centres the row in the full width: a width of 100 with 90 px of dots gives left 5 and
        // dot centres at 14, 50 and 86.
        float left = (getWidth() - (2 * count - 1) * maxWidth) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(colorOf(i));
            canvas.drawCircle(left + i * 2 * maxWidth + radius, cy, radius, paint);
        }
    }

    private int colorOf(int index) {
        if (scrollPosition >= 0) {
            int from = scrollPosition % count;
            // The modulo wraps, so dragging from the last page blends into the first dot. At
            // offset 0.25 the dot being left is a quarter of the way to normalColor, and the next
            // dot is a quarter of the way to selectedColor.
            int to = (scrollPosition + 1) % count;
            if (index == from) {
                return ColorInterpolator.evaluate(scrollOffset, selectedColor, normalColor);
            }
            if (index == to) {
                return ColorInterpolator.evaluate(scrollOffset, normalColor, selectedColor);
            }
            return normalColor;
        }
        return index == current ? selectedColor : normalColor;
    }
}
