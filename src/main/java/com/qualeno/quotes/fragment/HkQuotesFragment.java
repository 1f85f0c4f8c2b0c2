/*
 * Shows one quotes channel as a pull-to-refresh list fed by an HkRankPresenter built with false.
 * Loads arrive through the base class's loadQuotes, which calls reload with the channel type.
 * showRank closes the refresh indicator, refreshes the presenter's data, then hands the sections
 * to a ChannelQuotePresenter. That binder is built in doInitSubViews over the same presenter, list
 * and channel entity. Errors only close the indicator.
 */
package com.qualeno.quotes.fragment;

import android.view.View;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund.StockListSections;
import com.qualeno.quotes.list.ChannelQuotePresenter;
import com.qualeno.quotes.presenter.HkRankPresenter;
import com.qualeno.taotie.annotation.PageAnnotation;

@PageAnnotation(name = "", key = "quotes_channel_type")
public class HkQuotesFragment extends BaseQuotesListFragment<HkRankPresenter.HkRankView, HkRankPresenter> implements HkRankPresenter.HkRankView {


    /**
     * Created in doInitSubViews. showRank calls it unchecked, so results must not arrive before
     * the views exist.
     */
    private ChannelQuotePresenter binder;

    @Override
    public WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_hk;
    }


    public HkRankPresenter createPresenter() {

        return new HkRankPresenter(false);
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recycleView.setIsEndless(false);
        // Placed after super.doInitSubViews, which is where recycleView and channelEntity get
        // their values.
        binder = new ChannelQuotePresenter(getActivity(),mPresenter,recycleView,channelEntity);
    }

    /**
     * 改变滑动状态
     */
    @Override
    protected void setScrollIdle(boolean isIdle) {
        // Driven by the base class's scroll listener: true only for SCROLL_STATE_IDLE.
        mPresenter.setScrollIdle(isIdle);
    }

    /**
     * 按频道类型加载行情
     */
    @Override
    protected void loadQuotes(String request) {
        // request is channelEntity.type, from the first load, a deferred load, or pull-to-refresh.
        mPresenter.reload(request);
    }


    /**
     * Closes the refresh indicator, rebuilds the presenter data's sections, then binds them.
     */
    @Override
    public void showRank(StockListSections results) {
        refreshView.onRefreshComplete();
        mPresenter.getData().onRefresh();
        binder.refresh(results);
    }

    @Override
    public void showError(String msg) {
        // The binder is not touched, so the list keeps whatever it last showed.
        refreshView.onRefreshComplete();
    }

    @Override
    public void update(int eventCode, Object... rest) {
        super.update(eventCode, rest);

    }
}
