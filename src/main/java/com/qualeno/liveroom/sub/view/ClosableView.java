/*
 * Lets a caller ask a view to close itself.
 */
package com.qualeno.liveroom.sub.view;

public interface ClosableView {

    void close();
}
