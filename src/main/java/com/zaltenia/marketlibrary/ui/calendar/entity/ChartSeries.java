/*
 * Mutable holder for one plotted series: its items, title, stroke width and an index. Nothing is
 * copied or validated, so the list given to setItems is exactly the one getItems returns.
 */
package com.zaltenia.marketlibrary.ui.calendar.entity;

import java.util.List;

public class ChartSeries<T> {
    private List<T> items;
    private String title;
    /**
     * Default stroke width, used unless setLineWidth is called.
     */
    private float lineWidth = 3;
    /**
     * Defaults to 0 until setIndex is called.
     */
    private int index;


    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
