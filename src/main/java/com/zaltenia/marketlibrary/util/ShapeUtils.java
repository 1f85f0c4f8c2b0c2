/*
 * Builds a new GradientDrawable, a rectangle by default, filled with solidColor, with corners
 * rounded by radius and a strokeSize-wide border in strokeColor.
 */
package com.zaltenia.marketlibrary.util;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {
    public static GradientDrawable createShape(int strokeSize, float radius, int strokeColor, int solidColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(solidColor);
        shape.setCornerRadius(radius);
        shape.setStroke(strokeSize, strokeColor);
        return shape;
    }
}
