/*
 * Lists quotes for the products passed in the intent as a parcelable list, titled by another
 * extra. The product codes are joined into one comma-separated string for the presenter, which
 * loads prices. onDataLoaded fills the adapter and records each row's last price, so the next load
 * can hand the previous prices to the adapter. Tapping a row opens the route for its product and
 * market type, and a long press asks the presenter to load more. Scrolling turns pulling off until
 * the list is idle again.
 */
package com.qualeno.quotes.Main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rohit.recycleritemclicksupport.ItemClickSupport;
import com.i.a.g;
import com.qualeno.baseui.base.BaseListActivity;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.baseui.adapter.BaseRecyclerAdapter;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.quotes.R;
import com.qualeno.quotes.MarketsRoute;
import com.qualeno.quotes.Main.adapter.QuotesMarketAdapter;
import com.qualeno.quotes.Sub.presenter.QuotesListPresenter;
import com.qualeno.quotes.Sub.presenter.QuotesListView;
import com.qualeno.quotes.Sub.utils.ItemClickTouchListener;
import com.qualeno.quotes.Sub.model.QuotesMarketEntity;
import com.zaltenia.marketlibrary.entity.forex.ForexListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full list of the quotes handed over in the intent.
 */

public class QuotesNormalMoreActivity extends BaseListActivity implements QuotesListView {

    private PullToRefreshCustomRecyclerView listView;
    private QuotesMarketAdapter adapter = new QuotesMarketAdapter();
    private TitleBar titleBar;
    private String prodCodes;
    /**
     * Last prices from the previous data load, in list order. Only ForexListEntity rows
     * contribute.
     */
    private List<Double> lastPrices = new ArrayList<>();

    @Override
    protected BasePresenter doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_rank;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter getAdapter() {
        return null;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        listView = (PullToRefreshCustomRecyclerView) mViewQuery.findView(R.id.recycleView);
        titleBar = (TitleBar) mViewQuery.findView(R.id.titlebar);
        mViewQuery.setOnClickListeners(new int[]{R.id.drop_layout});
        listView.getCustomRecycleView().setIsEndless(false);

        listView.getCustomRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Pulling is enabled only while the list is idle, and turned off during drag or
                // fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ((QuotesListPresenter) mPresenter).setPullEnabled(true);
                } else {
                    ((QuotesListPresenter) mPresenter).setPullEnabled(false);
                }
            }
        });

        ItemClickSupport.addTo(listView.getCustomRecycleView())
                .setOnItemClickListener((recyclerView, position, itemView) -> {
                    Object data = adapter.getItem(position);
                    // Only ForexListEntity rows navigate, so taps on other item types do nothing.
                    if (data instanceof ForexListEntity) {
                        MarketsRoute.open(itemView.getContext(), ((ForexListEntity) data).getProd_code(), ((ForexListEntity) data).getMarket_type());
                    }
                });
    }

    @Override
    public void doInitData() {
        super.doInitData();
        lastPrices.clear();
        Bundle bundle = getIntent().getExtras();
        String normalTitle = bundle.getString("normal_title");
        // Requires the 'normal_list' extra, since the loop below reads its size.
        ArrayList<QuotesMarketEntity> list = bundle.getParcelableArrayList("normal_list");

        StringBuilder stringBuilder = new StringBuilder();
        // Example: codes A, B, C build 'A,B,C,', and the trailing comma is then removed to give
        // 'A,B,C'. An empty list leaves an empty string, because lastIndexOf returns -1.
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i).prodCode + ",");
        }
        if (stringBuilder.lastIndexOf(",") != -1)
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));

        prodCodes = stringBuilder.toString();
        ((QuotesListPresenter) mPresenter).loadPrices(prodCodes);
        titleBar.setTitle(normalTitle);
        listView.getCustomRecycleView().setAdapter(adapter);
        // The same decoration instance is passed to the touch listener below.
        final g decoration = new g(adapter);
        listView.getCustomRecycleView().addItemDecoration(decoration);
        final ItemClickTouchListener touchListener = new ItemClickTouchListener(listView.getCustomRecycleView(), decoration, adapter);
        touchListener.setOnItemLongClickListener((itemView, position, id) -> {
            ((QuotesListPresenter) mPresenter).loadMore();
        });
        listView.getCustomRecycleView().addOnItemTouchListener(touchListener);
        ((QuotesListPresenter) mPresenter).setDataCallback(data -> {
            adapter.updatePrices(data);
        });
    }

    protected QuotesListPresenter createPresenter() {
        return new QuotesListPresenter();
    }

    @Override
    public void doAfter() {
        super.doAfter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void refresh() {
        // Does nothing until doInitData has built prodCodes.
        if (mPresenter != null && prodCodes != null)
            ((QuotesListPresenter) mPresenter).loadPrices(prodCodes);
    }

    @Override
    public void onDataLoaded(Object data) {
        // The data must be a List. The footer is made visible in the adapter while the recycler's
        // own footer is hidden.
        List mList = (List) data;
        listView.onRefreshComplete();
        adapter.setData(mList);
        adapter.setFooterVisible(true);
        listView.getCustomRecycleView().hideFooter(true);
        updateLastPrices(mList);
    }

    @Override
    public void onError(Object data) {

    }

    @Override
    public void onLoadFailed(Object data) {

    }

    @Override
    public void onCodesChanged(String marketTypes) {

    }

    @Override
    public void onItemChanged(int pos) {

    }

    /**
     * Hands the previous load's prices to the adapter, then replaces them with the current ones.
     * For example, after loads of [1.10] and then [1.12], the second call passes [1.10] and keeps
     * [1.12]. On the first load nothing is passed, because the list is still empty.
     */
    public void updateLastPrices(List<Object> marketDetailEntities) {

        if (lastPrices.size() > 0) {
            //传入价格数据 //如果需要动画，要先传入前一秒的数据//再更新
            adapter.setLastPrices(lastPrices);
        }
        //防止最新的数据和前一秒的数据对比  有问题
        lastPrices.clear();
        for (int i = 0; i < marketDetailEntities.size(); i++) {
            if (marketDetailEntities.get(i) instanceof ForexListEntity) {
                lastPrices.add(((ForexListEntity) marketDetailEntities.get(i)).getLastPx());
            }
        }
    }

}
