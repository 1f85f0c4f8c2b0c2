/*
 * Lists articles about a stock, using a presenter built from the fragment arguments. The "type"
 * argument is passed to the adapter and again to the article page that opens on a tap. Retry and
 * refresh call fetchArticles(true), load-more calls fetchArticles(false), and the first load calls
 * showArticles. An analytics event is logged on a tap only if setTrackClicks(true) was called.
 */
package com.qualeno.quotes.fragment;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesStockArticleAdapter;
import com.qualeno.quotes.base.QuotesBaseSimpleFragment;
import com.qualeno.quotes.model.StockArticleEntity;
import com.qualeno.quotes.presenter.StockArticlePresenter;

public class StockArticleFragment extends QuotesBaseSimpleFragment<StockArticleEntity, ListDataView<StockArticleEntity>, StockArticlePresenter> implements ListDataView<StockArticleEntity>, HeaderFooterAdapter.OnViewClickListener {

    /**
     * Read from the "type" argument; it may be null if the argument is missing.
     */
    private String type;
    /**
     * False by default, so taps are not tracked until setTrackClicks(true) is called.
     */
    private boolean trackClicks;

    @Override
    protected WeakHolder doGetPresenter() {
        return buildPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        viewManager.setOnRetryClickListener(view1 -> onRetryClick(view1));
    }

    private void onRetryClick(View view) {
        ((StockArticlePresenter) mPresenter).fetchArticles(true);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        // Reads the type from the arguments when the adapter is built, since the base class builds
        // the adapter before doInitData assigns the field.
        type = getArguments().getString("type");
        return new QuotesStockArticleAdapter(type);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ptrRecyclerView.setCanRefresh(false);
        // Assumes the arguments are present here, as doInitAdapter does.
        recycleView.setEmptyTv(getArguments().getString("emptyString", ResourceUtils.getString(R.string.quotes_no_relevant_data)));
        adapter.setClickListener(this);
        // Reads the same argument that doInitAdapter already stored, so the value does not change.
        type = getArguments().getString("type");
        ((StockArticlePresenter) mPresenter).showArticles();
    }

    @Override
    public void onLoadMore(int currPage) {
        ((StockArticlePresenter) mPresenter).fetchArticles(false);
    }

    @Override
    public void onRefresh() {
        ((StockArticlePresenter) mPresenter).fetchArticles(true);
    }

    protected StockArticlePresenter buildPresenter() {
        return new StockArticlePresenter(getArguments());
    }

    public void setTrackClicks(boolean trackClicks) {
        this.trackClicks = trackClicks;
    }


    @Override
    public void onViewClick(View view, Object data, int action) {

        StockArticleEntity entity = (StockArticleEntity) data;

        if (entity == null) {
            return;
        }
        // Builds the article route by putting entity.id into its single placeholder.
        String route = StringFormatUtils.format("wscn://qualeno.com/articles/stock/%s", new Object[]{entity.id});
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // Every tap from this list sends the same fixed source tag.
        bundle.putString("source", "AMarketNews");
        UrlRouter.openWithBundle(route, getActivity(), bundle);
        if (trackClicks) {
            EventTracker.onEvent(getContext(), "Quotation_AStock_relatednews");
        }
    }

}
