package com.qualeno.baseui.widget.preload;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;

/**
 * An adapter that wraps a HeaderFooterAdapter, which holds the rows it shows.
 */
public interface DataAdapter<T> {
    HeaderFooterAdapter<T, ?> getHeaderFooterAdapter();
}
