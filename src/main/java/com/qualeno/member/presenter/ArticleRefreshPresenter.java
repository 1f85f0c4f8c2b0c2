package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.member.api.ArticleRefreshRequest;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.ArticleListEntity;

/**
 * Article paging through ArticleRefreshRequest, started directly with the list callback.
 */
public class ArticleRefreshPresenter extends WeakHolder<ListDataView<ArticleEntity>> {

    private Bundle args;
    private ArticleListEntity list;

    public ArticleRefreshPresenter(Bundle args) {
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
     * No request handle is kept, so overlapping calls can both write into the same list.
     */
    public void loadArticles(boolean isRefresh) {
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        // A refresh starts from the first page's empty cursor.
        bundle.putString("cursor", isRefresh ? new ArticleListEntity().getNextCursor() : list.getNextCursor());
        // The list is cleared only once the refresh's first page arrives, so a failed refresh keeps
        // the items the view shows.
        ListResponseCallback callback = new ListResponseCallback<>(list, getReference(), isRefresh);
        new ArticleRefreshRequest(callback, bundle).start();
    }

}
