/*
 * Holds a line's name, colour and points for TrendChart. The point list starts out empty.
 */
package com.qualeno.weex.widget.trend.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A named, coloured line of points drawn by TrendChart.
 */
public class TrendLine<T extends TrendPoint> {
    private String name;
    private int color;
    /**
     * setData swaps in the caller's list, and add then appends to that list, whichever one is
     * current.
     */
    private List<T> data = new ArrayList<>();

    public void add(T point) {
        data.add(point);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
