/*
 * Callback reporting whether a selection is now on or off.
 */
package com.qualeno.news.download.listener;

public interface SelectionListener {
    void onSelectionChanged(boolean isSelected);
}
