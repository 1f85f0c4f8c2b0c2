package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.member.api.ArticleListRequest;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.ArticleListEntity;

/**
 * Article paging through ArticleListRequest, using the same cursor and cache rules as the refresh
 * presenter.
 */
public class ArticleLoadPresenter extends WeakHolder<ListDataView<ArticleEntity>> {

    private Bundle args;
    private ArticleListEntity list;

    public ArticleLoadPresenter(Bundle args) {
        this.args = args;
        list = new ArticleListEntity();
    }

    public void loadInitial() {
        if (list.getResults() == null) {
            loadArticles(true);
        } else {
            getReference().setData(list.getResults(), true);
            getReference().isListFinish(list.isTouchEnd());
        }
    }

    /**
     * Nothing cancels an earlier request, so fast repeated calls may load pages out of order.
     */
    public void loadArticles(boolean isRefresh) {
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        if (isRefresh) {
            list.clear();
        }
        // Added after args so the list's cursor always wins over any passed-in value.
        bundle.putString("cursor", list.getNextCursor());
        ListResponseCallback callback = new ListResponseCallback<>(list, getReference());
        new ArticleListRequest(callback, bundle).start();
    }

}
