/*
 * Shows a stock's individual trades as a scrolling list, one row per trade with time, price and
 * volume. The view asks StockDetailPresenter for data, and the presenter answers through three
 * callbacks: setDetailData for the first page, setFreshData for newer entries and setMoreData for
 * older pages. These callbacks share endTime as the cursor for the next older page, latestTime as
 * the newest time shown, and hasMore to decide whether paging continues. The symbol must be set
 * through setSymbol or setConfigData before loadDetailData, because it starts empty. setConfigData
 * also provides the previous close that the price colors compare against.
 */
package com.zaltenia.marketlibrary.ui.national;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zaltenia.marketlibrary.R;
import com.zaltenia.marketlibrary.chart.event.IGestureListener;
import com.zaltenia.marketlibrary.model.MarketNormalEntity;
import com.zaltenia.marketlibrary.model.hs.HSStockMingXiEntity;
import com.zaltenia.marketlibrary.ui.base.BaseChartView;
import com.zaltenia.marketlibrary.util.DateFormatter;
import com.zaltenia.marketlibrary.util.PriceFormatter;
import com.zaltenia.marketlibrary.widget.recyclerview.BaseRecyclerAdapter;
import com.zaltenia.marketlibrary.widget.recyclerview.RecyclerViewHolder;
import com.zaltenia.marketlibrary.widget.recyclerview.StockDetailRecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Description:内盘股票详情自定义View
 */

public class StockDetailView extends BaseChartView implements StockDetailPresenter.DetailDataView {

    private StockDetailRecyclerView recyclerView;
    private DetailAdapter adapter;

    private StockDetailPresenter presenter;
    private String symbol = "";
    /**
     * Page size for both the first and the older-page requests, and also the threshold in
     * updateLoadingState: a page with fewer items than this ends paging.
     */
    private int pageSize = 25;
    /**
     * Cursor passed to requestMoreData. It stays 0 until a page arrives, then holds the time of
     * the last element of the most recent page after reversal.
     */
    private long endTime = 0;
    /**
     * Newest time already shown. setFreshData drops any batch that is not newer than this value.
     */
    private long latestTime = 0;
    private boolean hasMore = true;
    private LinearLayoutManager layoutManager;


    /**
     * Baseline for price coloring in bindItem. It stays 0 until setConfigData supplies a non-null
     * entity.
     */
    private double preClosePrice;

    public StockDetailView(Context context) {
        this(context, null);
    }

    public StockDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must be inflated before findViewById can locate the list. The adapter starts with
     * a null list and autoLoad on, so rows arrive only through setNewData and the add methods.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_stock_detail, this);

        recyclerView = (StockDetailRecyclerView) findViewById(R.id.recycler_view);

        presenter = new StockDetailPresenter(this);

        adapter = new DetailAdapter(getContext(), null, true);
        adapter.setLoadingView(R.layout.load_loading_layout);
        // The adapter's load-more signal always goes through loadMoreData, which does nothing once
        // hasMore is false. The boolean passed in is ignored.
        adapter.setOnLoadMoreListener(requested -> onLoadMoreRequested(requested));
        // Passes the list's consumed/not-consumed decision on to the chart gesture listener
        // inherited from BaseChartView.
        recyclerView.setStockDetailConsumedCallback(consumed -> onEventConsumed(consumed));
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Text colors are reapplied 50 ms later through the view's message queue instead of during
        // construction.
        scheduleColorRefresh();
    }

    private void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    private void refreshColors() {
        adapter.resetTextColors();
    }

    private void loadMoreData() {
        if (hasMore) {
            // Asks for the page that continues from endTime, reusing the same pageSize.
            presenter.requestMoreData(symbol, endTime, pageSize);
        }
    }

    private void loadFreshData() {
        // Requests a single newest entry (start 0, size 1). Because of this, setFreshData normally
        // sees one-element batches.
        presenter.requestFreshData(symbol, 0, 1);
    }

    private void scheduleColorRefresh() {
        postDelayed(() -> refreshColors(), 50);
    }

    public void scheduleScrollToTop() {
        try {
            // The scroll is posted 50 ms later, so any list update already queued can run first.
            // Exceptions thrown while posting are printed and then ignored.
            postDelayed(() -> scrollToTop(), 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataCleared() {
    }

    public void cancelRequests() {
        if (presenter != null) {
            // Stops the presenter's polling but keeps the presenter, so loadDetailData can start
            // again later.
            presenter.stopPolling();
        }
    }

    public void loadDetailData() {
        if (presenter != null) {
            presenter.requestDetailData(symbol, 0, pageSize);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases presenter work when the view leaves the window. No null check is needed because
        // initView always creates the presenter.
        presenter.clear();
    }

    public void setConfigData(MarketNormalEntity data) {
        if (data != null) {
            preClosePrice = data.preclose_px;
            symbol = data.symbol;
        }
    }

    @Override
    public void setDetailData(HSStockMingXiEntity data) {
        // A null entity or a null data block leaves the list untouched.
        if (data != null && data.getData() != null) {
            List<HSStockMingXiEntity.DataBean.ItemsBean> items = data.getData().getItems();
            if (items != null && !items.isEmpty()) {
                // The list is reversed in place, so the first element's time becomes latestTime
                // and the last element's becomes endTime. For example, times 100, 101, 102 reverse
                // to 102, 101, 100, giving latestTime 102 and endTime 100.
                Collections.reverse(items);
                endTime = items.get(items.size() - 1).getLast_at();
                latestTime = items.get(0).getLast_at();
                updateLoadingState(items);
                adapter.setNewData(items);
                // 滚动至顶部最新进行展示
                recyclerView.scrollToPosition(0);
                // 成功加载初始数据后，自动加载最新数据
                loadFreshData();
            } else {
                // An empty or null page means there is nothing to page through. The adapter still
                // receives that list, so it replaces any rows shown before.
                hasMore = false;
                adapter.setNewData(items);
            }
        }
    }

    @Override
    public void setFreshData(HSStockMingXiEntity data) {
        if (data != null && data.getData() != null) {
            List<HSStockMingXiEntity.DataBean.ItemsBean> items = data.getData().getItems();
            if (items != null && !items.isEmpty()) {
                Collections.reverse(items);
                // After reversal the last element's time decides whether the batch is newer. With
                // one-element batches, the first and last elements are the same entry. Example: if
                // latestTime is 102, a batch at 103 is added, while one at 102 or earlier is
                // dropped.
                long latestAt = items.get(items.size() - 1).getLast_at();

                if (latestAt <= latestTime) {
                    return;
                }

                latestTime = items.get(0).getLast_at();

                // Records the first visible row before the insert. This way only a user who was
                // already at the top is moved to the newly inserted rows.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                adapter.addFreshData(items);

                if (firstVisibleItemPosition == 0) {
                    recyclerView.scrollToPosition(0);
                }

            }
        }
    }

    @Override
    public void setMoreData(HSStockMingXiEntity data) {
        if (data != null && data.getData() != null) {
            List<HSStockMingXiEntity.DataBean.ItemsBean> items = data.getData().getItems();
            if (items != null && !items.isEmpty()) {
                Collections.reverse(items);
                // Moves the paging cursor to the last element of this older page, so the next
                // request continues from there.
                endTime = items.get(items.size() - 1).getLast_at();
                updateLoadingState(items);
                adapter.addMoreData(items);
            } else {
                // No older data: stop paging and tell the adapter loading has ended.
                hasMore = false;
                adapter.loadEnd();
            }
        }
    }

    public void setSimulateClickCallback(StockDetailRecyclerView.SimulateClickCallback simulateClickCallback) {
        recyclerView.setSimulateClickCallback(simulateClickCallback);
    }

    /**
     * Example with pageSize 25: a page of 25 keeps hasMore true, while a page of 10 sets it false
     * and calls loadEnd. When paging continues, the loading footer is added again if an earlier
     * loadEnd removed it.
     */
    private void updateLoadingState(List<HSStockMingXiEntity.DataBean.ItemsBean> items) {
        hasMore = items.size() >= pageSize;
        if (!hasMore) {
            adapter.loadEnd();
        } else if (!adapter.hasLoadingView()) {
            adapter.setLoadingView(R.layout.load_loading_layout);
        }
    }

    public void setSymbol(String symbol) {
        if (symbol != null) {
            this.symbol = symbol;
        }
    }


    private void onLoadMoreRequested(boolean requested) {
        loadMoreData();
    }

    private void onEventConsumed(boolean canConsum) {
        // Reads the inherited listener once into a local, so the null check and the call both use
        // the same reference.
        IGestureListener listener = chartGestureListener;
        if (listener != null) {
            listener.consumedEvent(canConsum);
        }
    }

    @Override
    public void refreshAdapter() {
        // Called by the presenter, through DetailDataView, to have the adapter redraw its rows.
        adapter.notifyRefresh();
    }

    class DetailAdapter extends BaseRecyclerAdapter<HSStockMingXiEntity.DataBean.ItemsBean> {
        DetailAdapter(Context context, List<HSStockMingXiEntity.DataBean.ItemsBean> detailList, boolean autoLoad) {
            super(context, detailList, autoLoad);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_stock_detail;
        }


        /**
         * Recolors the time and count text only on the adapter's current holder. Any exception is
         * printed and then ignored.
         */
        public void resetTextColors() {
            try {
                if (getCurrentHolder() != null) {
                    getCurrentHolder().setTextColor(R.id.tv_time, chartTextColor);
                    getCurrentHolder().setTextColor(R.id.tv_count, chartTextColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void bindItem(RecyclerViewHolder viewHolder, HSStockMingXiEntity.DataBean.ItemsBean itemBean, int index) {
            viewHolder.setText(R.id.tv_time, DateFormatter.formatTime(itemBean.getLast_at()));
            viewHolder.setText(R.id.tv_price, PriceFormatter.format(itemBean.getLast_px(), 2));
            // Volume is divided by 100 before it is formatted with no decimals. For example, 1250
            // becomes 12.5 before formatting.
            viewHolder.setText(R.id.tv_count, PriceFormatter.format(itemBean.getTurnover_volume() / 100.0, 0));

            int priceColor;
            // Price color compares against the previous close. With preClosePrice 10.00, a price
            // of 10.05 gets positiveColor, 9.95 gets negativeColor, and exactly 10.00 gets
            // haltInfoColor.
            if (itemBean.getLast_px() > preClosePrice) {
                priceColor = positiveColor;
            } else if (itemBean.getLast_px() < preClosePrice) {
                priceColor = negativeColor;
            } else {
                priceColor = haltInfoColor;
            }

            viewHolder.setTextColor(R.id.tv_price, priceColor);

            String direction = itemBean.getDirection();
            int countTextColor = chartTextColor;

            // Count color depends on direction. UP gives positiveColor and DOWN gives
            // negativeColor. Any other non-null value gives haltInfoColor, and a null direction
            // keeps chartTextColor.
            if(direction != null) {
                switch (direction) {
                    case "UP":
                        countTextColor = positiveColor;
                        viewHolder.setTextColor(R.id.tv_count, positiveColor);
                        break;
                    case "DOWN":
                        countTextColor = negativeColor;
                        viewHolder.setTextColor(R.id.tv_count, negativeColor);
                        break;
                    default:
                        countTextColor = haltInfoColor;
                        break;
                }
            }

            // Writes the chosen count color on every path, including a null direction, so a
            // recycled holder never keeps the previous row's color.
            viewHolder.setTextColor(R.id.tv_count, countTextColor);
            viewHolder.setTextColor(R.id.tv_time, chartTextColor);
        }
    }
}
