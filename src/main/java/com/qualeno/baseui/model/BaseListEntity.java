package com.qualeno.baseui.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One page, or all pages so far, of a cursor-paged list. next_cursor is the server's cursor of
 * the following page; an empty page or an empty cursor means the end was reached.
 */
public abstract class BaseListEntity<T> {
    public String next_cursor;
    public int limit = 20;
    public int count;
    private boolean touchEnd;

    public abstract List<T> getResults();

    public abstract void setResults(List<T> results);

    public String getNextCursor() {
        return next_cursor;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Appends a later page to the results.
     */
    public void addList(List<T> list) {
        if (list == null) {
            return;
        }
        if (getResults() == null) {
            setResults(new ArrayList<>(list));
        } else {
            getResults().addAll(list);
        }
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

    public long getTotalCount() {
        return count;
    }
}
