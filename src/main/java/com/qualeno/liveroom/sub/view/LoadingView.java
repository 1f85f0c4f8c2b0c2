/*
 * Lets a presenter switch a view's loading state on or off.
 */
package com.qualeno.liveroom.sub.view;

public interface LoadingView {

    void setLoading(boolean loading);
}
