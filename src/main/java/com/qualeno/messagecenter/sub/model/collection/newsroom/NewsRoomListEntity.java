/*
 * Page of news rooms for the shared list base class; its results accessors read and replace the
 * items reference directly.
 */
package com.qualeno.messagecenter.sub.model.collection.newsroom;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class NewsRoomListEntity extends BaseListEntity<NewsRoomEntity>{
    public List<NewsRoomEntity> items;

    @Override
    public List<NewsRoomEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<NewsRoomEntity> results) {
        items = results;
    }
}
