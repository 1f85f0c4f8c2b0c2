package com.qualeno.news.entry.view;

import com.qualeno.news.entry.model.EntryDetailEntity;

/**
 * Callbacks for the entry detail screen: the loaded content, or the error code of a failed load.
 */
public interface EntryLoadListener {

    void onDetailLoaded(EntryDetailEntity content);

    void onLoadFailed(int errorCode);
}
