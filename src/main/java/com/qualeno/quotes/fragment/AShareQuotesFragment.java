/*
 * Shows one quotes channel as a pull-to-refresh list backed by a UsStockMarketPresenter built with
 * false. The base class calls loadQuotes with the channel type, which calls the presenter's
 * reload. The presenter answers through showMarket or showError. showMarket closes the refresh
 * indicator, refreshes the presenter's data and passes the builder to a ChannelListPresenter. That
 * binder is created in doInitSubViews and shares the presenter, the list and the channel entity.
 */
package com.qualeno.quotes.fragment;

import android.view.View;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.list.ChannelListPresenter;
import com.qualeno.quotes.presenter.UsStockMarketPresenter;
import com.qualeno.taotie.annotation.PageAnnotation;

@PageAnnotation(name = "", key = "quotes_channel_type")
public class AShareQuotesFragment extends BaseQuotesListFragment<UsStockMarketPresenter.UsMarketView,UsStockMarketPresenter> implements UsStockMarketPresenter.UsMarketView {


    /**
     * Created in doInitSubViews. showMarket uses it without a null check, so results must not
     * arrive before the views are set up.
     */
    private ChannelListPresenter binder;
    @Override
    public WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_hs;
    }


    /**
     * doGetPresenter calls this, and each call returns a new presenter instance.
     */
    public UsStockMarketPresenter createPresenter() {

        return new UsStockMarketPresenter(false);
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recycleView.setIsEndless(false);
        // Runs after super.doInitSubViews, because the base call is what assigns recycleView and
        // channelEntity from the fragment arguments.
        binder = new ChannelListPresenter(getActivity(),mPresenter,recycleView,channelEntity);
    }

    /**
     * 改变滑动状态
     */
    @Override
    protected void setScrollIdle(boolean isIdle) {
        // The base class's scroll listener calls this on every scroll state change: true when the
        // list settles, false while it is dragged or flung.
        mPresenter.setScrollIdle(isIdle);
    }

    @Override
    public void doInitData() {
        super.doInitData();
    }

    /**
     * 按频道类型加载行情
     */
    @Override
    protected void loadQuotes(String request) {
        // The request is channelEntity.type, sent from the first load, from a deferred load on
        // first showing, or from pull-to-refresh.
        mPresenter.reload(request);
    }


    /**
     * Closes the refresh indicator, rebuilds the builder's sections, then binds the builder's
     * data.
     */
    @Override
    public void showMarket(ThemeStockListBuilder builder) {
        refreshView.onRefreshComplete();
        // Runs before binder.refresh, so the binder reads the presenter data after its refresh
        // step and not before it.
        mPresenter.getData().onRefresh();
        binder.refresh(builder);
    }

    /**
     * Errors are ignored; only the refresh indicator is closed.
     */
    @Override
    public void showError(String msg) {
        refreshView.onRefreshComplete();
    }


    @Override
    public void update(int eventCode, Object... rest) {
        super.update(eventCode, rest);
    }
}
