/*
 * Draws a full-size overlay with a rounded-rectangle hole cut near the bottom-right corner, then
 * three dot, line and text hints to the left of that hole. onDraw does this in three ordered
 * passes. It paints an offscreen layer, clears the hole with a CLEAR transfer mode, and composites
 * the layer back. The hints are then drawn straight onto the canvas, and drawInfo places each one
 * from the shared geometry plus a vertical offset from getOffsetY.
 */
package com.qualeno.quotes.Sub.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.Sub.util.DensityUtil;
import com.qualeno.quotes.R;

public class ShadeView extends View {
    public ShadeView(@NonNull Context context) {
        this(context, null);
    }

    public ShadeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, @Nullable AttributeSet attrs) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // All sizes come from the canvas, and all paints are rebuilt on every draw, so the view
        // keeps no drawing state between frames.
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        paint.setColor(ContextCompat.getColor(getContext(), R.Colors.market_view_color_b324262C));
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.sp2px(getContext(),14));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.Colors.white));

        // The offscreen layer lets CLEAR erase only the overlay pixels, so the hole shows whatever
        // the canvas held before this view drew.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        //第一步绘制背景层
        canvas.drawRect(0, 0, width, height, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //第二步 挖空一个圆角矩形
        RectF rectF = new RectF();
        // The hole is 50 dp wide and 160 dp tall. Its right edge sits 15 dp inside the view's
        // right edge (65 - 50) and its bottom 60 dp above the view's bottom (220 - 160).
        rectF.left = width - DensityUtil.dp2px(getContext(), 65);
        rectF.top = height - DensityUtil.dp2px(getContext(), 220);
        rectF.right = rectF.left + DensityUtil.dp2px(getContext(), 50);
        rectF.bottom = rectF.top + DensityUtil.dp2px(getContext(), 160);
        canvas.drawRoundRect(rectF, DensityUtil.dp2px(getContext(), 5), DensityUtil.dp2px(getContext(), 5), paint);
        // Resetting the transfer mode is required because the same paint draws the white hints
        // later; left on CLEAR, they would erase pixels instead of drawing.
        paint.setXfermode(null);
        // Compositing the layer here puts the hints outside it, so they are drawn over the overlay
        // rather than being cut by it.
        canvas.restoreToCount(saveCount);
        //第三步绘制一排提醒
        paint.setColor(ContextCompat.getColor(getContext(), R.Colors.white));
        // Every hint dot sits 10 dp left of the hole and starts 30 dp below its top.
        float startX = rectF.left - DensityUtil.dp2px(getContext(), 10);
        float startY = rectF.top + DensityUtil.dp2px(getContext(), 30);
        float radius = DensityUtil.dp2px(getContext(), 2.5f);

        int lineLength = DensityUtil.dp2px(getContext(), 30);
        // The text ends 40 dp left of the dot: the 30 dp line plus a 10 dp gap.
        int textPadding = lineLength + DensityUtil.dp2px(getContext(), 10);
        // The baseline starts 2 dp above the dot's y, and drawInfo adds half the text height, so
        // the text sits roughly level with the line.
        float textStart = startY - DensityUtil.dp2px(getContext(), 2);
        // The offsets of 0, 50 and 100 dp put the three rows 30, 80 and 130 dp below the hole's
        // top, all within its 160 dp height.
        drawInfo(canvas, paint, ResourceUtils.getString(R.Strings.quotes_view_guide_notify), textPaint, startX, startY, radius, lineLength, textPadding, textStart, getOffsetY(0));
        drawInfo(canvas, paint, ResourceUtils.getString(R.Strings.quotes_view_guide_grid), textPaint, startX, startY, radius, lineLength, textPadding, textStart, getOffsetY(50));
        drawInfo(canvas, paint, ResourceUtils.getString(R.Strings.quotes_view_guide_menu), textPaint, startX, startY, radius, lineLength, textPadding, textStart, getOffsetY(100));
    }

    private void drawInfo(Canvas canvas, Paint paint, String text, TextPaint textPaint, float startX, float startY, float radius, int lineLength, int textPadding, float textStart, int offset) {
        // The line runs leftward from the dot's centre by lineLength, on the same y as the dot.
        canvas.drawCircle(startX, offset + startY, radius, paint);
        canvas.drawLine(startX, startY + offset, startX - lineLength, startY + offset, paint);
        // The measured width is subtracted so the text is right-aligned and ends at startX -
        // textPadding, whatever the string's length.
        canvas.drawText(text, startX - textPadding - DensityUtil.getTextWidth(textPaint, text), textStart + DensityUtil.getTextHeight(textPaint) / 2 + offset, textPaint);

    }

    /**
     * Converts a dp offset to pixels so the rows keep the same spacing at any density.
     */
    private int getOffsetY(float offset) {
        return DensityUtil.dp2px(getContext(),offset);
    }

    //绘制圆点、竖线和切换样式的提示文字
    private void drawUpOthers(Canvas canvas, int width, int height, Paint paint, TextPaint textPaint) {
        canvas.drawCircle(width - DensityUtil.dp2px(getContext(), 40), height - DensityUtil.dp2px(getContext(), 130), DensityUtil.dp2px(getContext(), 2.5f), paint);
        canvas.drawLine(width - DensityUtil.dp2px(getContext(), 40), height - DensityUtil.dp2px(getContext(), 130), width - DensityUtil.dp2px(getContext(), 40), height - DensityUtil.dp2px(getContext(), 170), paint);
        int textWidth = DensityUtil.getTextWidth(textPaint, ResourceUtils.getString(R.Strings.quotes_view_guide_click_handover_style)) / 2;
        canvas.drawText(ResourceUtils.getString(R.Strings.quotes_view_guide_click_handover_style), width - DensityUtil.dp2px(getContext(), 50) - textWidth, height - DensityUtil.dp2px(getContext(), 180), textPaint);
    }

    private void drawTwoRoundHole(Canvas canvas, int width, int height, Paint paint) {
        canvas.drawCircle(width - DensityUtil.dp2px(getContext(), 23), DensityUtil.dp2px(getContext(), 42), DensityUtil.dp2px(getContext(), 20), paint);
        canvas.drawCircle(width - DensityUtil.dp2px(getContext(), 40), height - DensityUtil.dp2px(getContext(), 90), DensityUtil.dp2px(getContext(), 30), paint);
    }
}
