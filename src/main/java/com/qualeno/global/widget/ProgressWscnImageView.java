package com.qualeno.global.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.qualeno.imageloader.WscnImageView;

/**
 * Cover image of a download: while the download runs (progress 0..99 percent) the part still to
 * come is dimmed from the top down; at 100 the image shows plain.
 */
public class ProgressWscnImageView extends WscnImageView {

    private final Paint shade = new Paint();
    private int progress = 100;

    public ProgressWscnImageView(Context context) {
        this(context, null);
    }

    public ProgressWscnImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
    }

    /** @param progress downloaded percent, 0..100 */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, shade);
        }
    }
}
