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
        if (isRefresh) {
            list.clear();
        }
        // Read after the clear, so a refresh starts from the first page.
        bundle.putString("cursor", list.getNextCursor());
        ListResponseCallback callback = new ListResponseCallback<>(list, getReference());
        new ArticleRefreshRequest(callback, bundle).start();
    }

}
