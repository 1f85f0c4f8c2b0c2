package com.caldatix.global.callback;

import com.qualeno.baseui.base.PagedListView;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

/**
 * Adds each page received to the list entity and tells the view: the whole list (and whether it
 * was the first page), the change, and whether the end is reached (a page shorter than the
 * entity's limit). A failure is told as such.
 */
public class ListCallback<T> implements com.qualeno.rpc.RequestCallback<BaseListEntity<T>> {

    private final BaseListEntity<T> listEntity;
    private final PagedListView<T> view;

    public ListCallback(BaseListEntity<T> listEntity, PagedListView<T> view) {
        this.listEntity = listEntity;
        this.view = view;
    }

    @Override
    public void onSuccess(BaseListEntity<T> page, boolean isCache) {
        boolean first = listEntity.isEmpty();
        List<T> items = page == null ? null : page.getResults();
        listEntity.addList(items);
        view.onListLoaded(listEntity.getResults(), first);
        view.onDataChanged();
        view.hideFooter(items == null || items.size() < listEntity.getLimit());
    }

    @Override
    public void onError(int code, String message) {
        view.onLoadFailed();
    }
}
