package com.qualeno.global.drawable;

import android.graphics.drawable.GradientDrawable;

/**
 * A filled dot of one colour (a legend mark), as large as its radius says; set as a compound
 * drawable it already carries its bounds.
 */
public class CircleDrawable extends GradientDrawable {

    public CircleDrawable() {
        setShape(OVAL);
    }

    public void setColorAndRadius(int color, float radius) {
        setColor(color);
        int size = Math.round(radius * 2);
        setSize(size, size);
        setBounds(0, 0, size, size);
    }

    public void setStyle(int color, int radius) {
        setColorAndRadius(color, radius);
    }

    public void setup(int color, int radius) {
        setColorAndRadius(color, radius);
    }
}
