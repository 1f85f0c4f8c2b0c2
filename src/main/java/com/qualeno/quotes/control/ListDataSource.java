/*
 * Contract for a list source that accepts items and formats an index range.
 */
package com.qualeno.quotes.control;

import java.util.List;

public interface ListDataSource<E> {
    String formatRange(int start, int end);

    void setItems(List<E> items);
}
