package com.qualeno.news.entry.view;

import com.qualeno.news.entry.model.EntryDetailEntity;

/**
 * Callbacks for the entry detail screen: loaded content and vertical scroll offset.
 */
public interface EntryLoadListener {

    void onDetailLoaded(EntryDetailEntity content);

    void onScrolled(int posY);
}
