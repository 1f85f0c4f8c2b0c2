/*
 * Shows a ranked stock list for the rank type passed in the intent, with a sticky header whose
 * tap, like a tap on drop_layout, flips between ascending and descending order and reloads.
 * rankAdapter and presenter are created in createAdapter and createPresenter, and doInitData
 * relies on both to attach the adapter, header decoration and listeners. doAfter starts the first
 * load, pull-to-refresh repeats it with the current order, and results come back through
 * showStocks. The presenter also reports a position that the adapter turns into the header's
 * count, and it is told whether scrolling has stopped.
 */
package com.qualeno.quotes.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesAllListAdapter;
import com.qualeno.quotes.fund2.StickyHeaderClickListener;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.presenter.SectorStockPresenter;

import java.util.List;

public class QuotesUSRankActivity extends BaseRecycleActivity implements SectorStockPresenter.SectorView {
    /**
     * Intent extra keys. The ascending flag is read from the literal key "isAsc".
     */
    public final static String RANK_TYPE_KEY = "rank_stk_type";
    public final static String ETF_TYPE = "etf";
    public final static String ITEMS_NAME_KEY = "items_name";
    private TitleBar titleBar4;
    private PullToRefreshCustomRecyclerView pullRefreshView;
    /**
     * Starts from the extra, default false, and is flipped by the header or drop_layout before
     * every reload.
     */
    private boolean ascending;
    private SectorStockPresenter presenter;
    private String rankType;
    private String itemsName;
    private QuotesAllListAdapter rankAdapter;

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return createAdapter();
    }

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.quotes_activity_rank;
    }

    public QuotesAllListAdapter createAdapter() {
        rankAdapter = new QuotesAllListAdapter();
        return rankAdapter;
    }

    @Override
    public void doInitSubViews(View mRoot) {
        super.doInitSubViews(mRoot);

        pullRefreshView = (PullToRefreshCustomRecyclerView) mViewQuery.findView(R.id.recycleView);
        titleBar4 = (TitleBar) mRoot.findViewById(R.id.titlebar);
        mViewQuery.setClickListeners(new int[]{R.id.drop_layout});
        // Endless loading is off and onLoadMore does nothing, so the list is loaded in one
        // request.
        pullRefreshView.getCustomRecycleView().setIsEndless(false);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields stay null. The title then falls back to "" and rankType is
        // sent to the presenter as null.
        if (bundle != null) {
            ascending = bundle.getBoolean("isAsc", false);
            rankType = bundle.getString(RANK_TYPE_KEY, "");
            itemsName = bundle.getString(ITEMS_NAME_KEY, "");
        }
        titleBar4.setTitle(TextUtils.isEmpty(itemsName) ? "" : itemsName);
        pullRefreshView.getCustomRecycleView().setAdapter(rankAdapter);
        // The same decoration instance is given to the click listener so it can hit-test the drawn
        // sticky header.
        StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(rankAdapter);
        pullRefreshView.getCustomRecycleView().addItemDecoration(decoration);

        final StickyHeaderClickListener stickyHeaderClickListener = new StickyHeaderClickListener(pullRefreshView.getCustomRecycleView(), decoration, rankAdapter);
        stickyHeaderClickListener.setHeaderClickListener(this::toggleOrder);
        pullRefreshView.getCustomRecycleView().addOnItemTouchListener(stickyHeaderClickListener);

        // Positions reported by the presenter are turned into the header's count text by the
        // adapter.
        presenter.setSortListener(this::onPositionChanged);
        pullRefreshView.getCustomRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The presenter gets true only when the list is at rest, and false while dragging
                // or settling.
                presenter.setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        rankAdapter.setHeaderVisible(true);
        pullRefreshView.getCustomRecycleView().hideFooter(true);
        titleBar4.setRightBtn2OnclickListener(this::openSearch);
    }

    /**
     * The tapped position and id are ignored. Any header tap reverses the order and reloads.
     */
    private void toggleOrder(View view, int position, long id) {
        ascending = !ascending;
        presenter.loadSectorStocks(ascending, rankType);
    }

    private void onPositionChanged(int position) {
        rankAdapter.updateHeaderCount(position);
    }

    private void openSearch(View view) {
        ActivityNavigator.startActivity(this, QuotesSearchActivity.class, null);
    }

    protected SectorStockPresenter createPresenter() {
        presenter = new SectorStockPresenter();
        return presenter;
    }

    @Override
    public void doAfter() {
        super.doAfter();
        loadData();
    }

    private void loadData() {
        presenter.loadSectorStocks(ascending, rankType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // drop_layout behaves like a header tap: it flips the order and reloads.
        if (R.id.drop_layout == v.getId()) {
            ascending = !ascending;
            presenter.loadSectorStocks(ascending, rankType);
        }
    }

    /**
     * Load errors are not shown.
     */
    @Override
    public void showError(String s) {

    }

    @Override
    public void showStocks(List<QuotesStockEntity> stockList) {
        // Ends the refresh indicator after setting data. Any exception thrown here is printed, and
        // the list keeps its previous display.
        try {
            rankAdapter.setData(stockList);
            pullRefreshView.onRefreshComplete();
            rankAdapter.notifyDataSetChanged();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(int curPageIndex) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the current order and does not flip it.
        presenter.loadSectorStocks(ascending, rankType);
    }
}
