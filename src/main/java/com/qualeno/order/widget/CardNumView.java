/*
 * Draws a sixteen-slot card number in four groups of four. Each slot shows a digit string from
 * setCardNum or, past the end of that list, a short bar along the bottom edge. Text colour, text
 * size and the gap between digits in a group come from the cardNumView attributes, with white,
 * 21sp and 5dp as defaults. The bounds of the glyph 8 set both the slot width and the view height.
 * The width left after slots and in-group gaps is split evenly into the three gaps between groups.
 */
package com.qualeno.order.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qualeno.helper.utils.screen.DensityUtils;
import com.qualeno.order.R;

import java.util.List;

public class CardNumView extends View {
    int DEFAULT_TEXTCOLOR = 0xFFFFFFFF;

    int DEFAULT_TEXTSIZE = DensityUtils.sp2px(21.0F);
    int DEFAULT_NUMGAP = DensityUtils.dp2px(5.0F);

    Paint paint;
    Rect rect = new Rect();
    int textColor;
    int textSize;
    int numGap;

    /**
     * One string per slot. A null or short list leaves the remaining slots as bars, and entries
     * past the sixteenth are never drawn.
     */
    List<String> list;

    public CardNumView(Context context) {
        this(context, null);
    }

    public CardNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cardNumView);
        textColor = typedArray.getColor(R.styleable.cardNumView_textColor, DEFAULT_TEXTCOLOR);
        textSize = typedArray.getDimensionPixelSize(R.styleable.cardNumView_textSize, DEFAULT_TEXTSIZE);
        numGap = typedArray.getDimensionPixelSize(R.styleable.cardNumView_numGap, DEFAULT_NUMGAP);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        // The bounds of 8 are measured once, with the final text size, and reused for every slot
        // in measuring and drawing.
        paint.getTextBounds("8", 0, 1, rect);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Width takes whatever size the parent spec offers, while height is only the glyph height,
        // whatever the height spec says.
        setMeasuredDimension(
                MeasureSpec.getSize(widthMeasureSpec),
                Math.abs(rect.bottom - rect.top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One extra dp pads each slot beyond the glyph width.
        int numWidth = Math.abs(rect.right - rect.left) + DensityUtils.dp2px(1.0F);
        // space left between the four groups of four digits
        int gap = (getWidth() - numWidth * 4 * 4 - numGap * 3 * 4) / 3;


        // Example: a width of 400, numWidth 14 and numGap 10 give gap = (400 - 224 - 120) / 3 =
        // 18. After three slots left is 72, and the fourth slot adds 14 + 18, so the second group
        // starts at 104.
        int left = 0;
        for (int i = 0; i < 16; i++) {
            if (list != null && i < list.size()) {
                // The text baseline sits on the bottom edge, matching a height taken from the
                // glyph's bounds.
                canvas.drawText(list.get(i), left, getHeight(), paint);
            } else {
                // The placeholder bar is 3 px tall and one slot wide, drawn with the same paint as
                // the digits.
                canvas.drawRect(left, getHeight() - 3, left + numWidth, getHeight(), paint);
            }

            // After the last slot of each group, the between-group gap replaces numGap.
            if (i % 4 == 3) {
                left += numWidth + gap;

            } else {
                left = left + numWidth + numGap;
            }
        }
    }

    public void setCardNum(List<String> list) {
        this.list = list;
        invalidate();
    }
}
