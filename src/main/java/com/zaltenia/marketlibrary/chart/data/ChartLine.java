/*
 * A titled, coloured series drawn as one line, with several alias getters and setters that all
 * reach the same entries, title and colour fields. Entries are never null: null arguments are
 * swapped for an empty ChartEntries, and a plain List is copied into a fresh one. Size, get, add
 * and clear pass straight through to the entries.
 */
package com.zaltenia.marketlibrary.chart.data;

import java.util.List;

/**
 * 一条折线：点集、标题（如 "TREND"、"AVERAGE"、"MA5"）、颜色与是否显示
 */
public class ChartLine<T> {

    private ChartEntries<T> entries;
    private String title;
    private int color;
    /**
     * Lines start visible; callers hide one with setDisplay(false).
     */
    private boolean display = true;

    /**
     * Leaves the title null and the colour 0.
     */
    public ChartLine() {
        this.entries = new ChartEntries<>();
    }

    public ChartLine(ChartEntries<T> entries, String title, int color) {
        this.entries = entries == null ? new ChartEntries<T>() : entries;
        this.title = title;
        this.color = color;
    }

    public ChartEntries<T> getEntries() {
        return entries;
    }

    public ChartEntries<T> getPoints() {
        return entries;
    }

    public ChartEntries<T> getLineData() {
        return entries;
    }

    public ChartEntries<T> getData() {
        return entries;
    }

    public void setEntries(ChartEntries<T> entries) {
        this.entries = entries == null ? new ChartEntries<T>() : entries;
    }

    public void setLineData(ChartEntries<T> entries) {
        setEntries(entries);
    }

    public void setData(ChartEntries<T> entries) {
        setEntries(entries);
    }

    /**
     * A bare null argument is ambiguous between the two setEntries overloads, so callers must cast
     * it.
     */
    public void setEntries(List<T> entries) {
        setEntries(new ChartEntries<>(entries));
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return title;
    }

    public String getLineName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineColor(int color) {
        this.color = color;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public int size() {
        return entries.size();
    }

    /**
     * Out-of-range indexes throw IndexOutOfBoundsException from the underlying ArrayList.
     */
    public T get(int index) {
        return entries.get(index);
    }

    public boolean add(T item) {
        return entries.add(item);
    }

    public void clear() {
        entries.clear();
    }

    public boolean isEmpty() {
        return entries.isEmptyData();
    }
}
