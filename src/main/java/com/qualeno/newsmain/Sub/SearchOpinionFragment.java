/*
 * Shows article search results for a query bundle with "query", "start_time" and "end_time"
 * strings. Refresh is switched off, so the list changes only through new queries and load-more.
 * The host calls onKeyChange with each new bundle: null clears the query and resets the presenter,
 * and a first or different query resets it and loads page one. A query equal to the current one
 * only shows existing results or loads them. queryArgs is the state that load-more, retry and the
 * initial data step all read. setData switches the empty-state text between the search hint and a
 * no-results message, then scrolls to the top.
 */
package com.qualeno.newsmain.Sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.callback.OnKeyChangeListener;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.ArticleSearchAdapter;
import com.qualeno.newsmain.Sub.model.news.ResourceArticleEntity;
import com.qualeno.newsmain.Sub.presenter.ArticleSearchPresenter;
import com.qualeno.newsmain.Sub.view.ResourceArticleView;

import java.util.ArrayList;
import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/opinion")
public class SearchOpinionFragment extends BaseRecycleFragment<ResourceArticleEntity, ResourceArticleView, ArticleSearchPresenter> implements OnKeyChangeListener, ResourceArticleView {

    /**
     * The current search arguments. They are null until onKeyChange delivers a bundle, and null
     * again after a null bundle clears them.
     */
    private Bundle queryArgs;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        ptrRecyclerView.setCanRefresh(false);
        viewManager.setRetryClickListener(view -> onSearchRetry(view));
    }

    private void onSearchRetry(View view) {
        // Replays the current arguments. When queryArgs is set, they equal themselves, so
        // handleQueryChange takes its same-query branch and calls showResultsOrLoad; when
        // queryArgs is null, clearQuery runs.
        onKeyChange(queryArgs);
    }

    protected ArticleSearchPresenter createPresenter() {
        return new ArticleSearchPresenter();
    }


    @Override
    public void onLoadMore(int currentPage) {
        ((ArticleSearchPresenter) mPresenter).loadPage(false, queryArgs);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_text_hint));
        // If onKeyChange ran before a presenter existed, only queryArgs was stored, and this
        // branch runs that pending search. With no arguments, an empty list is set so the list
        // starts empty.
        if (queryArgs != null) {
            ((ArticleSearchPresenter) mPresenter).showResultsOrLoad(queryArgs);
        } else {
            adapter.setData(new ArrayList());
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ArticleSearchAdapter();
    }

    @Override
    public void onKeyChange(Bundle args) {
        if (args == null) {
            clearQuery(args);
        } else if (queryArgs == null) {
            applyNewQuery(args);
        } else {
            handleQueryChange(args);
        }
    }

    private void handleQueryChange(Bundle args) {
        // Missing keys read as "", so a bundle without start_time matches one whose start_time is
        // empty. For example, old {query "gold"} and new {query "gold", start_time ""} count as
        // the same, and no reset happens.
        String newQuery = args.getString("query", "");
        String newStartTime = args.getString("start_time", "");
        String newEndTime = args.getString("end_time", "");
        String oldQuery = queryArgs.getString("query", "");
        String oldStartTime = queryArgs.getString("start_time", "");
        String oldEndTime = queryArgs.getString("end_time", "");

        boolean isSame = TextUtils.equals(newQuery, oldQuery)
                && TextUtils.equals(newStartTime, oldStartTime)
                && TextUtils.equals(newEndTime, oldEndTime);

        if (!isSame) {
            applyNewQuery(args);
        } else {
            // Even for the same query, the new bundle replaces the old one, because it can carry
            // keys that were not compared.
            queryArgs = args;
            if (mPresenter != null) {
                ((ArticleSearchPresenter) mPresenter).showResultsOrLoad(args);
            }
        }
    }

    private void applyNewQuery(Bundle args) {
        queryArgs = args;
        // Without a presenter the query is only stored; doInitData runs it later.
        if (mPresenter != null) {
            ((ArticleSearchPresenter) mPresenter).reset();
            ((ArticleSearchPresenter) mPresenter).loadPage(true, args);
        }
    }

    private void clearQuery(Bundle args) {
        // Reached only when args is null, so this sets queryArgs back to null; load-more and retry
        // then pass null on.
        queryArgs = args;
        if (mPresenter != null) {
            ((ArticleSearchPresenter) mPresenter).reset();
        }
    }

    @Override
    public void setData(List list, boolean isLoadMore) {
        // Checked on every delivery, load-more pages included, so an empty later page also
        // switches to the no-results text.
        if (list.isEmpty()) {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_reslut_nothing));
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.newsmain_search_text_hint));
        }
        super.setData(list, isLoadMore);
        // Runs after every delivery, so a load-more page also moves the list back to the top.
        recycleView.scrollToPosition(0);
    }


}
