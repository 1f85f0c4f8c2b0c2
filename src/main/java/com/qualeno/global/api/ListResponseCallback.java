package com.qualeno.global.api;

import android.text.TextUtils;
import android.util.Log;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.rpc.RequestCallback;

import java.util.ArrayList;

/**
 * Merges a page response into a list entity held across requests. The first page replaces the
 * results, and later pages append to them.
 */
public class ListResponseCallback<T extends BaseListEntity> implements RequestCallback<T> {

    protected String logTag = "BaseListResponse";

    protected T list;
    protected ListDataView listener;
    /**
     * Fixed when the callback is built, so a cursor set on the list afterwards does not change it.
     */
    protected boolean isFirstPage;
    /**
     * Set for a refresh: the list is cleared only once the new first page arrives, so a failed
     * refresh keeps the items the view shows.
     */
    private boolean clearOnSuccess;

    /**
     * The list, its view and whether the response being handled is a refresh, as onResponse sets
     * them for the mergers that extend this callback.
     */
    protected String tag = logTag;
    protected T listData;
    protected ListDataView listView;
    protected boolean isRefresh;

    public ListResponseCallback(T list, ListDataView listener) {
        this.list = list;
        this.listener = listener;
        // Without a cursor the response replaces the list instead of extending it.
        isFirstPage = TextUtils.isEmpty(list.getNextCursor());
    }

    public ListResponseCallback(T list) {
        this(list, null);
    }

    /** A refresh's callback: its page replaces the list, which is cleared only when it arrives. */
    public ListResponseCallback(T list, ListDataView listener, boolean isRefresh) {
        this(list, listener);
        if (isRefresh) {
            isFirstPage = true;
            clearOnSuccess = true;
        }
    }

    @Override
    public void onSuccess(T response, boolean isCache) {
        if (clearOnSuccess)
            list.clear();
        // The end state is checked against the incoming response before its results are merged.
        updateEndState(response);
        if (isFirstPage) {
            // An empty first page still gets an empty list, so the view is always handed a
            // non-null result set.
            if (response.getResults() == null)
                response.setResults(new ArrayList());
            list.setResults(response.getResults());
            if (listener != null)
                listener.setData(list.getResults(), isCache);
        } else {
            // A later page with no results leaves both the list and the view untouched.
            if (response.getResults() != null) {
                list.addList(response.getResults());
                if (listener != null)
                    listener.notifyDataRangeChange();
            }
        }
        // Cached responses do not move the paging cursor.
        if (!isCache)
            list.next_cursor = response.next_cursor;

        Log.i(logTag, "isCache:" + isCache);
        Log.i(logTag, "next_cursor:" + list.getNextCursor());
        // Runs after the merge and the cursor update.
        list.updateCounter();
    }

    /** The same merge, for callers that hand a page over as handle. */
    public void handle(T response, boolean isCache) {
        onSuccess(response, isCache);
    }

    /** The same merge, for callers that deliver a page as onResponse. */
    @Override
    public void onResponse(T response, boolean isCache) {
        onSuccess(response, isCache);
    }

    @Override
    public void onError(int statusCode, String errorCode) {
        if (listener != null)
            listener.onResponseError(statusCode);
    }

    /**
     * The base handling of a response before a merger merges it: the end state is read from the
     * response, and listData, listView and isRefresh are set for it.
     */
    protected void onResponse(T response) {
        listData = list;
        listView = listener;
        isRefresh = isFirstPage;
        updateEndState(response);
    }

    /**
     * For callbacks that merge the page themselves: records whether it was the last one.
     */
    protected void handleResponse(T response) {
        onResponse(response);
    }

    protected void updateEndState(T response) {
        list.checkIsEnd(response);
        if (listener != null) {
            listener.isListFinish(list.isTouchEnd());
        }
    }
}
