package com.qualeno.global.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded background: one fill colour with an optional stroke, or a left-to-right gradient.
 */
public class GradientBackgroundDrawable extends GradientDrawable {

    /** Fills with color, outlines with strokeColor (none when 0), corners of radius px. */
    public void setStyle(int color, int strokeColor, float radius) {
        setOrientation(Orientation.LEFT_RIGHT);
        setColors(null);
        setColor(color);
        setStroke(strokeColor == 0 ? 0 : 1, strokeColor);
        setCornerRadius(radius);
    }

    /** Fills left to right from startColor to endColor, corners of radius px. */
    public void setGradient(int startColor, int endColor, float radius) {
        setOrientation(Orientation.LEFT_RIGHT);
        setColors(new int[]{startColor, endColor});
        setCornerRadius(radius);
    }
}
