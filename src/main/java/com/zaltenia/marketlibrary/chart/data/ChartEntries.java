/*
 * List-backed ChartEntryList that owns its own ArrayList, so adding to it never touches a list
 * handed to the constructor. Null lists passed to addAll or addFirst are ignored.
 */
package com.zaltenia.marketlibrary.chart.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 List 保存的图表数据集合
 */
public class ChartEntries<T> implements ChartEntryList<T> {

    private final List<T> data;

    public ChartEntries() {
        this.data = new ArrayList<>();
    }

    public ChartEntries(List<T> data) {
        // copied so fixed-size lists (Arrays.asList) can still grow
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
    }

    @Override
    public int size() {
        return data.size();
    }

    @Override
    public T get(int index) {
        return data.get(index);
    }

    @Override
    public boolean add(T item) {
        return data.add(item);
    }

    @Override
    public void addAll(List<T> items) {
        if (items != null) {
            data.addAll(items);
        }
    }

    /**
     * 加载更早的数据时插在前面
     */
    @Override
    public void addFirst(List<T> items) {
        if (items != null) {
            // Inserting at index 0 keeps order: [c, d] plus [a, b] becomes [a, b, c, d].
            data.addAll(0, items);
        }
    }

    @Override
    public void clear() {
        data.clear();
    }

    @Override
    public boolean isEmptyData() {
        return data.isEmpty();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Returns the backing list itself, so changes made through it show up in size and get.
     */
    @Override
    public List<T> getData() {
        return data;
    }
}
