/*
 * Pages article search results into one ArticleSearchListEntity and pushes them to a weakly held
 * ResourceArticleView. showResultsOrLoad replays cached results or requests a page. loadPage
 * builds each request from the caller's args, the constructor extras and the list's paging state.
 * reset empties the list and the view.
 */
package com.qualeno.newsmain.Sub.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.newsmain.Sub.model.news.ArticleSearchListEntity;
import com.qualeno.newsmain.Sub.request.ArticleSearchRequest;
import com.qualeno.newsmain.Sub.view.ResourceArticleView;

import java.util.ArrayList;

public class ArticleSearchPresenter extends WeakHolder<ResourceArticleView> {

    ArticleSearchListEntity searchList;
    private Bundle extraArgs;

    public ArticleSearchPresenter(Bundle params) {
        this();
        this.extraArgs = params;
    }

    public ArticleSearchPresenter() {
        searchList = new ArticleSearchListEntity();
    }

    public void showResultsOrLoad(Bundle args) {
        if (searchList.getResults() != null) {
            // Assumes the view is attached; getReference() is not null-checked on this path.
            getReference().setData(searchList.getResults(), true);
            getReference().isListFinish(searchList.isTouchEnd());
        } else {
            loadPage(false, args);
        }
    }


    public void loadPage(boolean refresh, Bundle args) {
        if (refresh) {
            searchList.clear();
        }
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }

        if (extraArgs != null) {
            // extraArgs goes in after args, so when a key clashes the constructor extras win.
            bundle.putAll(extraArgs);
        }
        // limit is sent as a string here, and cursor comes from the list, so successive calls
        // without refresh continue page by page.
        bundle.putString("limit", String.valueOf(searchList.getLimit()));
        bundle.putString("cursor", searchList.getNextCursor());
        new ArticleSearchRequest(new ListResponseCallback<>(searchList, getReference()), bundle).execute();
    }


    public void reset() {
        searchList.clear();
        searchList.items = null;
        // Only the view update is guarded; the list is cleared even with no view attached.
        if (getReference() != null) {
            getReference().setData(new ArrayList<>(), true);
            getReference().isListFinish(false);
        }
    }
}
