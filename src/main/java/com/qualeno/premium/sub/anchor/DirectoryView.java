package com.qualeno.premium.sub.anchor;

import com.qualeno.premium.sub.model.ContentDirectoryListEntity;

/**
 * Receives a loaded directory list and the current page index.
 */
public interface DirectoryView {
    void showDirectory(ContentDirectoryListEntity directoryList);

    void showError(int errorCode);

    /** No directory screen pages its list yet. */
    default void setPageIndex(int pageIndex) {
    }
}
