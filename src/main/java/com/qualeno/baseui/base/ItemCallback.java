/*
 * Callback that receives one item of the given type.
 */
package com.qualeno.baseui.base;

public interface ItemCallback<T> {
    void onItem(T item);
}
