/*
 * Draws a guide overlay: a cover color fills the whole view except a rounded rectangular hole near
 * the lower-right corner, and three white dot-and-line markers with labels point left from the
 * hole's edge. The cover and the hole are drawn on an offscreen layer so that CLEAR mode punches
 * through only that layer; the markers and labels are then drawn straight onto the canvas. All
 * positions are measured in dp from the right and bottom edges, so the hole follows the view's
 * lower-right corner whatever its size.
 */
package com.qualeno.quotes.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund2.DensityUtils;

public class ShadeView extends View {
    public ShadeView(Context context) {
        this(context, null);
    }

    public ShadeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);

    }

    /**
     * Empty hook; all drawing state is created inside onDraw.
     */
    public void init(Context context, AttributeSet attrs) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Canvas size, not a fixed layout size, bounds the cover and anchors every offset below.
        int canvansWidth = canvas.getWidth();
        int canvansHeight = canvas.getHeight();

        Paint bottomPaint = new Paint();
        bottomPaint.setAntiAlias(true);
        bottomPaint.setColor(ContextCompat.getColor(getContext(), R.color.market_view_color_b324262C));

        // White 14sp label paint shared by all three markers.
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtils.sp2px(getContext(), 14));
        textPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        //新建一个画布图层
        int layerId = canvas.saveLayer(0, 0, canvansWidth, canvansHeight, null, Canvas.ALL_SAVE_FLAG);
        //首先画一个遮罩矩形
        canvas.drawRect(0, 0, canvansWidth, canvansHeight, bottomPaint);
        //更改画笔模式
        bottomPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //定义一个矩形对象
        RectF rectF = new RectF();
        //给定矩形坐标
        rectF.left = canvansWidth - DensityUtils.dp2px(getContext(), 65);
        // The hole is 50dp wide and 160dp tall, its left edge 65dp from the right and its top
        // 220dp above the bottom; on a 400x800 px canvas at density 1 it spans x 335 to 385 and y
        // 580 to 740.
        rectF.top = canvansHeight - DensityUtils.dp2px(getContext(), 220);
        rectF.right = rectF.left + DensityUtils.dp2px(getContext(), 50);
        rectF.bottom = rectF.top + DensityUtils.dp2px(getContext(), 160);
        //画一个圆角的矩形
        canvas.drawRoundRect(rectF, DensityUtils.dp2px(getContext(), 5), DensityUtils.dp2px(getContext(), 5), bottomPaint);
        //将所有的画笔模式设置为null
        bottomPaint.setXfermode(null);
        //将画布图层刷新
        canvas.restoreToCount(layerId);
        // The same paint, with CLEAR mode already reset, now draws the white dots and lines.
        bottomPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // Markers end 10dp left of the hole; the first sits 30dp below its top, dots have a 2.5dp
        // radius, lines run 30dp left, and labels end 10dp past the line's far end.
        float path_end_x = rectF.left - DensityUtils.dp2px(getContext(), 10);
        float common_path_end_y = rectF.top + DensityUtils.dp2px(getContext(), 30);
        float common_path_radio = DensityUtils.dp2px(getContext(), 2.5f);
        int common_path_line_length = DensityUtils.dp2px(getContext(), 30);
        int common_start_text_margin = DensityUtils.dp2px(getContext(), 10) + common_path_line_length;
        // Label reference point sits 2dp above the marker line; drawInfo adds half the text height
        // to it.
        float common_path_text_begin_y = common_path_end_y - DensityUtils.dp2px(getContext(), 2);

        // Markers are spaced 0, 50 and 100dp down from the first, landing 30, 80 and 130dp below
        // the hole's top, all within its 160dp height.
        drawInfo(canvas, bottomPaint, ResourceUtils.getString(R.string.quotes_view_guide_notify), textPaint, path_end_x, common_path_end_y, common_path_radio, common_path_line_length, common_start_text_margin, common_path_text_begin_y, getOffsetY(0f));
        drawInfo(canvas, bottomPaint, ResourceUtils.getString(R.string.quotes_view_guide_grid), textPaint, path_end_x, common_path_end_y, common_path_radio, common_path_line_length, common_start_text_margin, common_path_text_begin_y, getOffsetY(50));
        drawInfo(canvas, bottomPaint, ResourceUtils.getString(R.string.quotes_view_guide_menu), textPaint, path_end_x, common_path_end_y, common_path_radio, common_path_line_length, common_start_text_margin, common_path_text_begin_y, getOffsetY(100));

    }

    private void drawInfo(Canvas canvas, Paint paint, String text, TextPaint textPaint, float path_end_x, float common_path_end_y, float common_path_radio, int common_path_line_length, int common_start_text_margin, float common_path_text_begin_y, int offset_y) {

        // Dot and line share one y, shifted down by offset_y, with the line running left from the
        // dot.
        canvas.drawCircle(path_end_x, common_path_end_y + offset_y, common_path_radio, paint);
        canvas.drawLine(path_end_x, common_path_end_y + offset_y, path_end_x - common_path_line_length, common_path_end_y + offset_y, paint);
        // Subtracting the measured text width right-aligns each label, so its end sits
        // common_start_text_margin left of the dot whatever the string length.
        canvas.drawText(text, path_end_x - common_start_text_margin - DensityUtils.getTextWidth(textPaint, text), common_path_text_begin_y + DensityUtils.getTextHeight(textPaint) / 2 + offset_y, textPaint);

    }

    /**
     * Converts a dp distance to pixels for the vertical spacing between markers.
     */
    private int getOffsetY(float distance_dp) {
        return DensityUtils.dp2px(getContext(), distance_dp);
    }

    private void drawUpOthers(Canvas canvas, int canvansWidth, int canvansHeight, Paint bottomPaint, TextPaint textPaint) {
        //绘制上部分剩余内容
        canvas.drawCircle(canvansWidth - DensityUtils.dp2px(getContext(), 40), canvansHeight - DensityUtils.dp2px(getContext(), 130), DensityUtils.dp2px(getContext(), 2.5f), bottomPaint);
        canvas.drawLine(canvansWidth - DensityUtils.dp2px(getContext(), 40), canvansHeight - DensityUtils.dp2px(getContext(), 130), canvansWidth - DensityUtils.dp2px(getContext(), 40), canvansHeight - DensityUtils.dp2px(getContext(), 170), bottomPaint);
        // Half the label width is subtracted so the label is centered 50dp from the right, its
        // baseline 180dp above the bottom.
        int text_start = DensityUtils.getTextWidth(textPaint, ResourceUtils.getString(R.string.quotes_view_guide_click_handover_style)) / 2;
        canvas.drawText(ResourceUtils.getString(R.string.quotes_view_guide_click_handover_style), canvansWidth - DensityUtils.dp2px(getContext(), 50) - text_start, canvansHeight - DensityUtils.dp2px(getContext(), 180), textPaint);
    }

    private void drawTwoRoundHole(Canvas canvas, int canvansWidth, int canvansHeight, Paint bottomPaint) {
        //画两个圆
        canvas.drawCircle(canvansWidth - DensityUtils.dp2px(getContext(), 23), DensityUtils.dp2px(getContext(), 42), DensityUtils.dp2px(getContext(), 20), bottomPaint);
        canvas.drawCircle(canvansWidth - DensityUtils.dp2px(getContext(), 40), canvansHeight - DensityUtils.dp2px(getContext(), 90), DensityUtils.dp2px(getContext(), 30), bottomPaint);
    }


}
