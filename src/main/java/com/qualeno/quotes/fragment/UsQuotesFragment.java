/*
 * Shows one quotes channel as a pull-to-refresh list driven by a UsEtfPresenter. The base class's
 * loadQuotes calls reload with the channel type. showEtfGroups closes the refresh indicator and
 * passes the groups to a ChannelRankPresenter, built in doInitSubViews over the same presenter,
 * list and channel entity. Scroll idle state goes to the presenter. Errors only close the
 * indicator.
 */
package com.qualeno.quotes.fragment;

import android.view.View;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.list.ChannelRankPresenter;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.quotes.presenter.UsEtfPresenter;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.List;

@PageAnnotation(name = "", key = "quotes_channel_type")
public class UsQuotesFragment extends BaseQuotesListFragment<UsEtfPresenter.UsEtfView,UsEtfPresenter> implements UsEtfPresenter.UsEtfView{


    /**
     * Created in doInitSubViews. showEtfGroups calls it without a null check.
     */
    private ChannelRankPresenter binder;
    @Override
    public WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_us;
    }


    public UsEtfPresenter createPresenter() {

        return new UsEtfPresenter();
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recycleView.setIsEndless(false);
        // Follows super.doInitSubViews, which assigns recycleView and channelEntity.
        binder = new ChannelRankPresenter(getActivity(),mPresenter,recycleView,channelEntity);
    }

    /**
     * 改变滑动状态
     */
    @Override
    protected void setScrollIdle(boolean isIdle) {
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
        // request is channelEntity.type, from the first load, a deferred load, or pull-to-refresh.
        mPresenter.reload(request);
    }

    @Override
    public void update(int eventCode, Object... rest) {
        super.update(eventCode, rest);
    }

    @Override
    public void showEtfGroups(List<StockGroup> groups) {
        refreshView.onRefreshComplete();
        // Unlike the A-share and HK pages, no presenter data refresh precedes binding. The groups
        // go straight to the binder.
        binder.setData(groups);
    }

    @Override
    public void showError(String msg) {
        // The binder is left alone, so the list keeps its last data.
        refreshView.onRefreshComplete();
    }
}
