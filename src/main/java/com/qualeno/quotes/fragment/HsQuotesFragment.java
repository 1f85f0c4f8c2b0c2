/*
 * Shows one quotes channel as a grid-bound pull-to-refresh list driven by a ChannelStockPresenter.
 * That presenter is built with the channel entity from the arguments and keeps state across
 * re-creation through saveState and restoreState. Loads go to loadByType with the channel type.
 * The visible item range is forwarded to the presenter through setRange on each scroll state
 * change. showStocks closes the refresh indicator and passes the groups to a ChannelGridPresenter.
 * showPageData and errors leave the list as it is.
 */
package com.qualeno.quotes.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.quotes.R;
import com.qualeno.quotes.fund.StockPageCache;
import com.qualeno.quotes.list.ChannelGridPresenter;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.model.stock.StockGroup;
import com.qualeno.quotes.presenter.ChannelStockPresenter;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.List;

@PageAnnotation(name = "", key = "quotes_channel_type")
public class HsQuotesFragment extends BaseQuotesListFragment<ChannelStockPresenter.ChannelStockView,ChannelStockPresenter> implements ChannelStockPresenter
        .ChannelStockView{

    /**
     * Built in doInitSubViews. showStocks uses it without a null check.
     */
    private ChannelGridPresenter binder;
    @Override
    public WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);
        // A first start has no saved bundle. Only a re-created fragment restores presenter state,
        // from the bundle that onSaveInstanceState filled through saveState.
        if (savedInstanceState==null){
            return;
        }
        mPresenter.restoreState(savedInstanceState);
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_fragment_hs;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPresenter!=null){
            // Writes into the same bundle that doBefore later passes to restoreState.
            mPresenter.saveState(outState);
        }
    }

    public ChannelStockPresenter createPresenter(){

        QuotesChannelEntity entity;
        // With no arguments a new entity is used.
        if (getArguments()==null){
            entity = new QuotesChannelEntity();
        }else {
            entity = getArguments().getParcelable("channel_entity");
        }
       // Arguments without "channel_entity" make getParcelable return null, which also falls back
       // to a new entity. So the presenter always gets a non-null entity.
       return new ChannelStockPresenter(entity!=null?entity:new QuotesChannelEntity());
    }


    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recycleView.setIsEndless(false);
        // Runs after super.doInitSubViews, which has set recycleView and channelEntity.
        binder = new ChannelGridPresenter(getActivity(),mPresenter,recycleView,channelEntity);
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
    protected void loadQuotes(String type) {
        // Unlike the other channel pages, this one calls loadByType rather than reload.
        mPresenter.loadByType(type);
    }

    @Override
    protected void visibleChange(boolean visible) {
        super.visibleChange(visible);
    }

    @Override
    public void onScrolled(int firstVisibleItem, int lastVisibleItem) {
        super.onScrolled(firstVisibleItem, lastVisibleItem);
        // Positions are passed as found. For example, rows 3 to 12 on screen give setRange(3, 12).
        // An empty list can give -1 from the layout manager, and an unknown layout manager gives
        // (0, 0).
        if (mPresenter!=null)
            mPresenter.setRange(firstVisibleItem,lastVisibleItem);
    }

    @Override
    public void showStocks(List<StockGroup> groups) {
        refreshView.onRefreshComplete();
        // Groups go straight to the binder, with no refresh step on the presenter's data first.
        binder.setStocks(groups);
    }

    /**
     * Page cache results are not drawn here. Only showStocks changes the list.
     */
    @Override
    public void showPageData(StockPageCache cache) {

    }

    @Override
    public void showError(String msg) {
        refreshView.onRefreshComplete();
    }


    @Override
    public void update(int eventCode, Object... rest) {
        super.update(eventCode, rest);
    }


}
