/*
 * Draws the seek bar as a circle: onDraw fits a square inside the view, strokes a full ring with
 * one paint, then strokes an arc over it for progress divided by max with a second paint. The
 * constructor sets up both paints and clears the stock thumb, progress drawable and background.
 */
package com.qualeno.podcast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.qualeno.podcast.R;

/**
 * The round player's progress: a seek bar drawn as a ring around the cover, the played part in
 * the accent colour. Touch and progress work as on any seek bar.
 */
public class AudioRoundSeekBar extends AppCompatSeekBar {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint played = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    public AudioRoundSeekBar(Context context) {
        this(context, null);
    }

    public AudioRoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 4 dp in pixels, for example 8 on a density 2.0 screen. Both paints use it, so
        // the arc lies exactly on the ring.
        float width = getResources().getDisplayMetrics().density * 4;
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(width);
        track.setColor(ContextCompat.getColor(context, R.color.podcast_indicator_normal_color));
        played.setStyle(Paint.Style.STROKE);
        played.setStrokeWidth(width);
        played.setStrokeCap(Paint.Cap.ROUND);
        played.setColor(ContextCompat.getColor(context, R.color.day_mode_text_color_1482f0));
        // onDraw never calls super, so the stock thumb and bar are never drawn. The background is
        // drawn outside onDraw, though, and would show behind the ring if it were not cleared.
        setThumb(null);
        setProgressDrawable(null);
        setBackground(null);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Half of each stroke falls outside the rectangle, so shrinking by a full stroke width
        // keeps the ring inside the view. For example, a 200 by 300 view with an 8 px stroke gives
        // size 184, left 8 and top 58. Padding is not subtracted.
        float inset = track.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - 2 * inset;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        ring.set(left, top, left + size, top + size);
        canvas.drawOval(ring, track);
        // The guard stops a max of 0 from dividing by zero. For example, progress 25 of max 100
        // gives 90 degrees.
        float sweep = getMax() > 0 ? 360f * getProgress() / getMax() : 0;
        // A start of -90 is twelve o'clock, and a positive sweep runs clockwise. Passing false
        // strokes only the arc, with no wedge to the centre.
        canvas.drawArc(ring, -90, sweep, false, played);
    }
}
