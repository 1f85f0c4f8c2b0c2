/*
 * Shows a rise or fall ranking list driven by UsStockMarketPresenter, toggling sort order from a
 * drop-down tap. doInitData reads "isAsc" from the launch extras, attaches the adapter with sticky
 * headers and a scroll listener, and sets up search. Unlike data setup, the first load runs later
 * in doAfter through updateTitle, which sets the title and calls loadMarket with the current
 * order. showMarket builds theme items from the presenter's data and shows them.
 */
package com.qualeno.quotes.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleActivity;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.customView.PullToRefreshCustomRecyclerView;
import com.qualeno.baseui.widget.TitleBar;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.StockListAdapter;
import com.qualeno.quotes.fund.ThemeStockListBuilder;
import com.qualeno.quotes.presenter.UsStockMarketPresenter;

public class QuotesHSRankActivity extends BaseRecycleActivity implements UsStockMarketPresenter.UsMarketView {
    private PullToRefreshCustomRecyclerView recycleView;
    /**
     * Kept with its concrete type; this is also the adapter returned to the base class.
     */
    private StockListAdapter rankAdapter;
    private TitleBar titleBar;
    /**
     * Sort direction: true shows the rise list, false the fall list, and it is passed unchanged to
     * loadMarket.
     */
    private boolean isAsc;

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

    public StockListAdapter createAdapter() {
        rankAdapter = new StockListAdapter();
        return rankAdapter;
    }

    @Override
    public void onLoadMore(int position) {

    }

    protected UsStockMarketPresenter createPresenter() {
        return new UsStockMarketPresenter(true);
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        recycleView = (PullToRefreshCustomRecyclerView) mViewQuery.findView(R.id.recycleView);
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        // drop_layout taps are routed to onClick, which flips the order.
        mViewQuery.setClickListeners(new int[]{R.id.drop_layout});
        recycleView.getCustomRecycleView().setIsEndless(false);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        // Extras must be present; without the "isAsc" key the list starts ascending.
        isAsc = getIntent().getExtras().getBoolean("isAsc", true);
        recycleView.getCustomRecycleView().setAdapter(rankAdapter);
        StickyRecyclerHeadersDecoration itemDecoration = new StickyRecyclerHeadersDecoration(rankAdapter);
        recycleView.getCustomRecycleView().addItemDecoration(itemDecoration);
        // Market updates are paused during scrolling and resumed once the list is idle.
        recycleView.getCustomRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((UsStockMarketPresenter) mPresenter).setEnabled(newState == RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        titleBar.setRightBtn2OnclickListener(this::onSearchClick);
    }

    /**
     * Opens the search screen with no extra parameters.
     */
    private void onSearchClick(View view) {
        ActivityNavigator.openActivity(this, QuotesSearchActivity.class,null);
    }

    @Override
    public void doAfter() {
        super.doAfter();
        // The first title and load happen here, after doInitData, so the title bar and presenter
        // are already set up.
        updateTitle();
    }

    @Override
    public void onRefresh() {
        ((UsStockMarketPresenter) mPresenter).loadMarket(isAsc);
    }

    /**
     * Keeps the heading and the requested order in step; called on first show and on each toggle.
     */
    private void updateTitle() {
        titleBar.setTitle(isAsc ? ResourceUtils.getString(R.string.quotes_rise_list) : ResourceUtils.getString(R.string.quotes_down_list));
        ((UsStockMarketPresenter) mPresenter).loadMarket(isAsc);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (R.id.drop_layout == id) {
            // Example: from ascending, a tap sets false, shows the down-list title and calls
            // loadMarket(false).
            isAsc = !isAsc;
            updateTitle();
        }
    }

    @Override
    public void showMarket(ThemeStockListBuilder message) {
        ((UsStockMarketPresenter) mPresenter).getData().buildItems();
        rankAdapter.setData(((UsStockMarketPresenter) mPresenter).getData().themeItems);
        recycleView.onRefreshComplete();
        // Header and footer are hidden before the adapter is told to redraw everything.
        rankAdapter.setShowHeader(false);
        recycleView.getCustomRecycleView().hideFooter(true);
        rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String e) {

    }
}
