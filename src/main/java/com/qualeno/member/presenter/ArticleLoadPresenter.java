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
        // Added after args so the list's cursor always wins over any passed-in value. A refresh
        // sends the first page's empty cursor.
        bundle.putString("cursor", isRefresh ? new ArticleListEntity().getNextCursor() : list.getNextCursor());
        // The list is cleared only once the refresh's first page arrives, so a failed refresh keeps
        // the items the view shows.
        ListResponseCallback callback = new ListResponseCallback<>(list, getReference(), isRefresh);
        new ArticleListRequest(callback, bundle).start();
    }

}
