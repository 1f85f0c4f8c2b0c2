package com.qualeno.baseui.model;

import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page, or all pages so far, of a cursor-paged list. next_cursor is the server's cursor of
 * the following page; an empty page or an empty cursor means the end was reached.
 */
public abstract class BaseListEntity<T> {
    public String next_cursor;
    public int limit = 20;
    public int count;
    private boolean touchEnd;
    private Map<Object, T> dataMap;

    public abstract List<T> getResults();

    public abstract void setResults(List<T> results);

    /** "" before the first page: requests copy it into their query as a non-null string. */
    public String getNextCursor() {
        return next_cursor == null ? "" : next_cursor;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Appends a later page to the results, less the items already held (the data map).
     */
    public void addList(List<T> list) {
        if (list == null) {
            return;
        }
        if (getResults() == null) {
            setResults(new ArrayList<>());
        }
        setupDataMap();
        for (T item : list) {
            Object key = keyOf(item);
            if (key == null || !dataMap.containsKey(key)) {
                getResults().add(item);
                if (key != null) {
                    dataMap.put(key, item);
                }
            }
        }
    }

    /**
     * Indexes the held results by key (a UniqueItem's id, else the item itself).
     */
    public void setupDataMap() {
        dataMap = new HashMap<>();
        if (getResults() != null) {
            for (T item : getResults()) {
                Object key = keyOf(item);
                if (key != null) {
                    dataMap.put(key, item);
                }
            }
        }
    }

    private static Object keyOf(Object item) {
        return item instanceof UniqueItem ? ((UniqueItem) item).getUniqueId() : item;
    }

    /**
     * Back to before the first page: no results, no cursor.
     */
    public void clear() {
        setResults(new ArrayList<>());
        next_cursor = null;
        touchEnd = false;
        count = 0;
    }

    public boolean isEmpty() {
        return getResults() == null || getResults().isEmpty();
    }

    /**
     * Records whether response, the page just received, was the last one.
     */
    public void checkIsEnd(BaseListEntity<?> response) {
        touchEnd = response == null || response.isEmpty() || TextUtils.isEmpty(response.getNextCursor());
    }

    public boolean isTouchEnd() {
        return touchEnd;
    }

    public void setTouchEnd(boolean touchEnd) {
        this.touchEnd = touchEnd;
    }

    /**
     * Sets count to the number of results held.
     */
    public void updateCounter() {
        count = getResults() == null ? 0 : getResults().size();
    }

    public int getCounter() {
        return count;
    }

    /** The page to ask for next, from 1: one past the full pages held. */
    public int getPage() {
        return (getResults() == null ? 0 : getResults().size()) / limit + 1;
    }

    public long getTotalCount() {
        return count;
    }
}
