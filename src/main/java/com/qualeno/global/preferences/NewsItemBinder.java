package com.qualeno.global.preferences;

/**
 * A list row that shows whether its item was read; the adapter calls it again after opening the item.
 */
public interface NewsItemBinder<T> {

    void updateReadState(T item);
}
