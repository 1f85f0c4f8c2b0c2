package com.qualeno.global.customView.indicator;

/**
 * Colour between two ARGB colours: each channel moves linearly from start (fraction 0) to end
 * (fraction 1); a fraction outside 0..1 is held at the nearer end.
 */
public class ColorInterpolator {

    public static int evaluate(float fraction, int startColor, int endColor) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int a = channel(startColor >>> 24, endColor >>> 24, f);
        int r = channel((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, f);
        int g = channel((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, f);
        int b = channel(startColor & 0xff, endColor & 0xff, f);
        return a << 24 | r << 16 | g << 8 | b;
    }

    public static int interpolate(float fraction, int startColor, int endColor) {
        return evaluate(fraction, startColor, endColor);
    }

    private static int channel(int start, int end, float fraction) {
        return start + Math.round((end - start) * fraction);
    }
}
