/*
 * Shows an HS ranking list that switches between rising and falling order, requesting data through
 * an HsRankPresenter kept in a field. onDataLoaded rebuilds the rank items and feeds them to a
 * RankAdapter set on the inner recycler view, with paging off. The drop layout flips the order and
 * reloads, and tapping a quote row opens it through MarketsRoute, with mdc as the type when the
 * row has none.
 */
package com.qualeno.quotes.Main.activity;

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
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.quotes.MarketsRoute;
import com.qualeno.quotes.ResourceIds;
import com.qualeno.quotes.Sub.adapter.RankAdapter;
import com.qualeno.quotes.Sub.presenter.HsRankPresenter;
import com.qualeno.quotes.Sub.presenter.QuotesListView;
import com.qualeno.quotes.Sub.model.QuotesMarketEntity;

public class QuotesHSRankActivity extends BaseListActivity implements QuotesListView {
    private PullToRefreshCustomRecyclerView recyclerView;
    private HsRankPresenter presenter;
    /**
     * Made with the activity and attached in doInitData; createAdapter returns null, so this
     * adapter is the one the list shows.
     */
    private RankAdapter adapter=new RankAdapter();
    private TitleBar titleBar;
    private boolean ascending;//true为涨,false为跌
    @Override
    protected BasePresenter doGetPresenter() {
        // The presenter field is set inside createPresenter; updateTitle, refresh and the scroll
        // listener rely on it.
        return createPresenter();
    }
    @Override
    public int doGetContentViewId() {
        return ResourceIds.Layouts.quotes_activity_rank;
    }

    @Nullable
    @Override
    public BaseRecyclerAdapter createAdapter() {
        return null;
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        recyclerView= (PullToRefreshCustomRecyclerView) mViewQuery.find(ResourceIds.Ids.recycleView);
        titleBar= (TitleBar) rootView.findViewById(ResourceIds.Ids.titlebar);
        mViewQuery.setClickIds(new int[]{ResourceIds.Ids.drop_layout});
        recyclerView.getCustomRecycleView().setIsEndless(false);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Without an isAsc extra the screen starts on the rising list.
        ascending=getIntent().getExtras().getBoolean("isAsc",true);
        recyclerView.getCustomRecycleView().setAdapter(adapter);
        g decoration = new g(adapter);
        recyclerView.getCustomRecycleView().addItemDecoration(decoration);
        ItemClickSupport.addTo(recyclerView.getCustomRecycleView()).setOnItemClickListener((recyclerView, position, view) -> {
            Object object=adapter.getItem(position);
            if(object instanceof QuotesMarketEntity){
                String type=((QuotesMarketEntity) object).type;
                // A null or empty type falls back to mdc; for example, a row with type "" opens
                // with mdc, while any other type is passed through as is.
                MarketsRoute.open(view.getContext(), ((QuotesMarketEntity) object).prodCode,
                        (type==null||type.isEmpty())?"mdc":type);
            }
        });
        recyclerView.getCustomRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The presenter is marked idle only once scrolling settles to SCROLL_STATE_IDLE,
                // and not idle during dragging or settling.
                if(newState==RecyclerView.SCROLL_STATE_IDLE) presenter.setIdle(true);
                else presenter.setIdle(false);
            }
        });
    }

    protected HsRankPresenter createPresenter() {
        presenter=new HsRankPresenter(true);
        return presenter;
    }

    @Override
    public void doAfter() {
        super.doAfter();
        updateTitle();
    }
    /**
     * Retitles from ascending, false giving quotes_down_list and true giving quotes_rise_list,
     * then requests data for that order on every call.
     */
    private void updateTitle(){
        titleBar.setTitle(ascending==false?ResourceUtils.getString(ResourceIds.Strings.quotes_down_list):
                ResourceUtils.getString(ResourceIds.Strings.quotes_rise_list));
        presenter.requestData(ascending);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        if(ResourceIds.Ids.drop_layout==id){
            // Each drop-layout tap inverts the order, so two taps return to the starting list, and
            // each tap makes its own request.
            ascending=!ascending;
            updateTitle();
        }
    }
    @Override
    public void onDataLoaded(Object obj) {
        // The items are rebuilt from the loaded lists before they are handed to the adapter.
        presenter.getRankData().buildItems();
        adapter.setData(presenter.getRankData().items);
        recyclerView.onRefreshComplete();
        // Load more is disabled and the footer hidden on every load, since onMoreDataLoaded is
        // empty.
        adapter.setLoadMoreEnabled(false);
        recyclerView.getCustomRecycleView().hideFooter(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoreDataLoaded(Object obj) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onDataChanged(Object obj) {

    }

    @Override
    public void onError(int errorCode) {

    }

    @Override
    public void onRefreshFinished() {
        // Pull-to-refresh only reissues the request for the current order.
        presenter.requestData(ascending);
    }
}
