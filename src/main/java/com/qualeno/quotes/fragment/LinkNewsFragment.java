/*
 * Lists news items linked to a query string that is passed in the arguments, with the presenter
 * doing the loading in pages. Refresh and retry call fetchNews(true), load-more calls
 * fetchNews(false), and the first load calls showNews. Tapping a row opens the item's uri, marks
 * the item read both in memory and in a stored list of read ids, and logs an analytics event.
 */
package com.qualeno.quotes.fragment;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.PageTracker;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesLinkNewsAdapter;
import com.qualeno.quotes.listener.LinkNewsView;
import com.qualeno.quotes.model.LinkNewsEntity;
import com.qualeno.quotes.presenter.LinkNewsPresenter;

public class LinkNewsFragment extends BaseRecycleFragment<LinkNewsEntity, LinkNewsView, LinkNewsPresenter> implements HeaderFooterAdapter.OnViewClickListener, LinkNewsView {

    public static final String QUERY_KEY = "query_key";

    @Override
    protected WeakHolder doGetPresenter() {
        return buildPresenter();
    }

    /**
     * Stores the query under QUERY_KEY together with the default empty-list text; the presenter
     * receives the whole bundle.
     */
    public static LinkNewsFragment newInstance(String query) {
        Bundle args = new Bundle();
        LinkNewsFragment fragment = new LinkNewsFragment();
        args.putString(QUERY_KEY, query);
        args.putString("emptyString", ResourceUtils.getString(R.string.quotes_no_relevant_data));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        viewManager.setOnRetryClickListener(view1 -> onRetryClick(view1));
    }

    private void onRetryClick(View view) {
        ((LinkNewsPresenter) mPresenter).fetchNews(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new QuotesLinkNewsAdapter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Pull-to-refresh is off, so onRefresh is not reached through the pull gesture.
        ptrRecyclerView.setCanRefresh(false);
        adapter.setClickListener(this);
        Bundle bundle = getArguments();
        // Stays empty when there are no arguments, so the empty list then shows no text.
        String noDataString = "";
        if (bundle != null) {
            noDataString = bundle.getString("emptyString", ResourceUtils.getString(R.string.quotes_no_relevant_data));
        }
        recycleView.setEmptyTv(noDataString);
        ((LinkNewsPresenter) mPresenter).showNews();
    }

    @Override
    public void onLoadMore(int currPage) {
        ((LinkNewsPresenter) mPresenter).fetchNews(false);
    }

    @Override
    public void onRefresh() {
        ((LinkNewsPresenter) mPresenter).fetchNews(true);
    }

    protected LinkNewsPresenter buildPresenter() {
        return new LinkNewsPresenter(getArguments());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows on return, so that an isRead flag set in onViewClick before leaving the
        // screen is shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View view, Object data, int action) {
        // Looks up the item by the action value, used as an adapter position, rather than by the
        // data argument. An item that cannot be found ends the click without any effect.
        LinkNewsEntity entity = (LinkNewsEntity) adapter.getItem(action);
        if (entity == null) {
            return;
        }
        UrlRouter.open(entity.uri, getActivity());
        // The in-memory flag updates the row now, and the stored id keeps the read state beyond
        // this list instance.
        entity.isRead = true;
        PageTracker.appendValue("readed_news_list.pref", entity.id);
        EventTracker.onEvent(getContext(), "Quotation_nonA_relatednews");
    }
}
