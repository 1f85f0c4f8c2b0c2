/*
 * Draws a translucent shade over the whole view with a transparent circular hole near the
 * top-right corner. It then draws a white dot, a horizontal line and a white label that point left
 * from the hole. All of the work happens in onDraw, and the paints are rebuilt on every draw. The
 * shade and the hole go into an offscreen layer, so the CLEAR circle erases only the shade. The
 * hole is placed by fixed dp offsets from the right and top edges rather than measured from any
 * other view, and init reads no attributes.
 */
package com.qualeno.quotes.Main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.Sub.utils.DensityUtil;
import com.qualeno.quotes.R;

public class QuotesChannelShadeView extends View {

    public QuotesChannelShadeView(@NonNull Context context) {
        this(context, null);
    }

    public QuotesChannelShadeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuotesChannelShadeView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, @Nullable AttributeSet attrs) {

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int measuredWidth = canvas.getWidth();
        int measuredHeight = canvas.getHeight();

        Paint alphaPaint = new Paint();
        alphaPaint.setAntiAlias(true);
        alphaPaint.setColor(ContextCompat.getColor(getContext(), R.Colors.market_view_color_b324262C));
        TextPaint mTvPaint = new TextPaint();
        mTvPaint.setAntiAlias(true);
        mTvPaint.setTextSize(DensityUtil.sp2px(getContext(), 14));
        mTvPaint.setColor(ContextCompat.getColor(getContext(), R.Colors.white));

        // saveLayer opens an offscreen buffer. Without it, the CLEAR circle would also wipe pixels
        // already drawn on the canvas under this view. restoreToCount composites the layer back.
        int count = canvas.saveLayer(0, 0, measuredWidth, measuredHeight, null,
                Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG |
                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.drawRect(0, 0, measuredWidth, measuredHeight, alphaPaint);

        // Cut a transparent hole into the shade around the top-right corner
        alphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The hole centre sits 23dp in from the right edge and 42dp down, with a 20dp radius. If
        // dip2px scales by a density of 3 on a 1080px-wide canvas, cx = 1080 - 69 = 1011, cy = 126
        // and radius = 60.
        float cx = measuredWidth - DensityUtil.dip2px(getContext(), 23);
        float cy = DensityUtil.dip2px(getContext(), 42);
        float radius = DensityUtil.dip2px(getContext(), 20);

        canvas.drawCircle(cx, cy, radius, alphaPaint);
        // The xfermode is reset before the paint is reused, so the dot and line below paint
        // normally instead of erasing.
        alphaPaint.setXfermode(null);
        canvas.restoreToCount(count);

        alphaPaint.setColor(ContextCompat.getColor(getContext(), R.Colors.white));
        // The pointer starts 8dp left of the hole's edge. With the numbers above, startX = 1011 -
        // 60 - 24 = 927. The line runs 30dp (90px) left to 837, and the text's right edge lands at
        // 927 - 120 = 807.
        float startX = cx - radius - DensityUtil.dip2px(getContext(), 8);
        float circleR = DensityUtil.dip2px(getContext(), 2.5f);
        int lineW = DensityUtil.dip2px(getContext(), 30);
        int textOffsetX = lineW + DensityUtil.dip2px(getContext(), 10);
        // The baseline is 2dp above cy plus half the text height, which puts the label roughly
        // centred on the line.
        float textOffsetY = cy - DensityUtil.dip2px(getContext(), 2);
        drawInfo(canvas, alphaPaint, ResourceUtils.getString(R.Strings.quotes_view_guide_channel_info), mTvPaint, startX, cy, circleR, lineW, textOffsetX, textOffsetY, 0);
    }

    private int getOffsetY(float dp) {
        return DensityUtil.dip2px(getContext(), dp);
    }

    /**
     * Draws one marker on the row cy + offsetY: a dot at startX, a line lineW pixels to its left,
     * and text right-aligned textOffsetX pixels left of startX. offsetY shifts the whole marker
     * vertically; onDraw passes 0.
     */
    private void drawInfo(Canvas canvas, Paint circlePaint, String text, TextPaint textPaint, float startX, float cy, float circleR, int lineW, int textOffsetX, float textOffsetY, int offsetY) {
        canvas.drawCircle(startX, offsetY + cy, circleR, circlePaint);
        canvas.drawLine(startX, cy + offsetY, startX - lineW, cy + offsetY, circlePaint);
        canvas.drawText(text, startX - textOffsetX - DensityUtil.getTextWidth(textPaint, text), DensityUtil.getTextHeight(textPaint) / 2 + textOffsetY + offsetY, textPaint);
    }
}
