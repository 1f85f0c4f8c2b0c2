/*
 * Indexed collection of chart items supporting append, prepend, clear and emptiness checks, with a
 * List view.
 */
package com.zaltenia.marketlibrary.chart.data;

import java.util.List;

/**
 * 图表数据集合
 */
public interface ChartEntryList<T> {

    int size();

    T get(int index);

    boolean add(T item);

    void addAll(List<T> items);

    void addFirst(List<T> items);

    void clear();

    boolean isEmptyData();

    List<T> getData();
}
