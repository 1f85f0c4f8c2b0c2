/*
 * Callback that receives one value of the given type.
 */
package com.qualeno.baseui.base;

public interface ValueCallback2<T> {
    void onValue(T obj);
}
