package com.qualeno.baseui.base;

import java.util.List;

/**
 * A screen showing a list read page by page (through ListCallback).
 */
public interface PagedListView<T> {

    void onListLoaded(List<T> list, boolean isFirstPage);

    void onDataChanged();

    void onLoadFailed();

    void hideFooter(boolean isEnd);
}
