/*
 * Callback that receives the id it was registered under, followed by the posted values.
 */
package com.obvilin.observer;

public interface UpdateListener {
    void update(int version,Object... o);
}
