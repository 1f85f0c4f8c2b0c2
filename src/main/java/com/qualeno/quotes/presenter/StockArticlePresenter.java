/*
 * Pages stock articles for the bundle arguments through StockArticleRequest. articleList
 * accumulates results and supplies the cursor and limit for each request. showArticles replays
 * loaded results and otherwise fetches the first page. The fields are protected, so subclasses
 * share the same args and list.
 */
package com.qualeno.quotes.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.quotes.fund.StockArticleRequest;
import com.qualeno.quotes.model.StockArticleEntity;
import com.qualeno.quotes.model.StockArticleListEntity;

public class StockArticlePresenter extends WeakHolder<ListDataView<StockArticleEntity>> {
    protected Bundle args;
    protected StockArticleListEntity articleList;

    public StockArticlePresenter(Bundle bundle) {
        args = bundle;
        articleList = new StockArticleListEntity();
    }

    public void showArticles() {
        // Non-null results are sent with fromCache true, along with the list's end flag.
        if (articleList.getResults() != null) {
            getReference().setData(articleList.getResults(), true);
            getReference().isListFinish(articleList.isTouchEnd());
        } else {
            fetchArticles(false);
        }
    }

    public void fetchArticles(boolean force) {
        Bundle params = new Bundle();
        if (args != null) {
            params.putAll(args);
        }
        if (force) {
            // A forced fetch clears articleList first, so the cursor and limit come from the
            // cleared list.
            articleList.clear();
        }
        params.putString("cursor", articleList.getNextCursor());
        params.putInt("limit", articleList.getLimit());
        // The callback is an empty anonymous subclass of ListResponseCallback; it fills
        // articleList and updates the view.
        StockArticleRequest request = new StockArticleRequest(new ListResponseCallback<StockArticleListEntity>(articleList, getReference()) {
        }, params);
        request.start();
    }
}
