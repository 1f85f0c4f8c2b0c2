/*
 * Shows a paged list of live room topics. initData creates an empty TopicListEntity and requests
 * the first page; onRefresh clears it and requests again, and onLoadMore requests the page that
 * topicList tracks. Each response replaces or extends the list, updates the footer and advances
 * the page counter with plus().
 */
package com.qualeno.liveroom.main;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.liveroom.main.adapter.LiveRoomTopicAdapter;
import com.qualeno.liveroom.sub.api.TopicListRequest;
import com.qualeno.liveroom.sub.model.topic.TopicListEntity;
import com.qualeno.rpc.ResponseListener;

public class LiveRoomTopicListActivity extends BaseListActivity implements ResponseListener<TopicListEntity> {

    private TopicListEntity topicList;

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        LiveRoomTopicAdapter adapter = new LiveRoomTopicAdapter();
        return adapter;
    }

    @Override
    public void onLoadMore(int page) {
        requestData(false);
    }

    @Override
    public void initData() {
        super.initData();
        topicList = new TopicListEntity();
        requestData(false);
    }

    /**
     * Request parameters are the intent extras plus a page key; clear() runs before the page is
     * read, so a refresh sends the page topicList reports after clearing.
     */
    private void requestData(boolean isFresh) {
        Bundle bundle=new Bundle();
        Bundle bundleGet=getIntent().getExtras();
        if (bundleGet != null) {
            bundle.putAll(bundleGet);
        }
        if (isFresh) {
            topicList.clear();
        }
        bundle.putString("page",topicList.getPage()+"");
        TopicListRequest topicListRequest = new TopicListRequest(this,bundle);
        topicListRequest.start();
    }

    @Override
    public void onRefresh() {
        requestData(true);
    }

    @Override
    public void onDataLoaded(TopicListEntity posts, boolean isFresh) {
        // The paginator is copied first so updateFooter compares against this response's total.
        topicList.paginator = posts.paginator;
        // Only a non-fresh response past the first page is appended; any other response replaces
        // the data and rebinds the adapter.
        if (!isFresh && topicList.getPage() > 1) {
            topicList.addList(posts.getResults());
        } else {
            topicList.setResults(posts.getResults());
            topicList.setupDataMap();
            adapter.setData(topicList.getResults());
        }
        updateFooter(posts);
        topicList.plus();
        adapter.notifyDataChanged();
    }

    @Override
    public void onError(int status, String message) {

    }

    /**
     * Passes true to hideFooter when all items are loaded or the last response had fewer than 10
     * items; with 20 of 25 loaded, a 10-item response passes false but a 5-item response passes
     * true.
     */
    private void updateFooter(TopicListEntity posts) {
        if (topicList.getResults() == null) {
            recycleView.hideFooter(false);
        } else if ((topicList.paginator != null) && (topicList.getResults().size() >= topicList.getTotalCount())) {
            recycleView.hideFooter(true);
        } else if (posts.getResults().size() < 10) {
            recycleView.hideFooter(true);
        } else {
            recycleView.hideFooter(false);
        }
    }
}
