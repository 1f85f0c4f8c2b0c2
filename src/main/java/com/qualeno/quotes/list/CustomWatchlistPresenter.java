/*
 * Shows the user's own watchlist in a RecyclerView through a QuotesSelfStockAdapter with sticky
 * headers. The constructor builds the footer first and then wires the layout manager, the header
 * decoration and the header touch listener. setData decides whether to show the footer, registers
 * a sort listener on the CustomStockPresenter3 that updates the header count, and hands the stocks
 * to the adapter. Taps on a sticky header call back into the presenter to update its refresh
 * interval.
 */
package com.qualeno.quotes.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.qualeno.baseui.adapter.RVLinearLayoutManager;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesHotPropertyGuideActivity;
import com.qualeno.quotes.adapter.QuotesSelfStockAdapter;
import com.qualeno.quotes.fund2.StickyHeaderClickListener;
import com.qualeno.quotes.model.QuotesChannelEntity;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.presenter.CustomStockPresenter3;

import java.util.List;

public class CustomWatchlistPresenter {

    private CustomStockPresenter3 dataSource;
    private final QuotesChannelEntity channel;

    private RVLinearLayoutManager layoutManager;
    private QuotesSelfStockAdapter adapter;

    /**
     * Inflated once in initFooter and attached to or detached from the adapter by updateFooter.
     */
    private View footerView;
    private StickyRecyclerHeadersDecoration headerDecoration;
    private StickyHeaderClickListener touchListener;

    public CustomWatchlistPresenter(Context ctx, CustomStockPresenter3 dataSource, RecyclerView parent, QuotesChannelEntity channel) {
        this.dataSource = dataSource;
        this.channel = channel;
        // The footer must exist before any setData call, since updateFooter attaches this same
        // view.
        initFooter(ctx);
        initView(ctx, parent);
    }

    private void initFooter(Context ctx) {
        footerView = View.inflate(ctx, R.layout.quotes_view_custom_list_footer, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the footer spans the full width and wraps
        // its height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        params.setMargins(0, 0, 0, 0);
        footerView.setLayoutParams(params);
        footerView.findViewById(R.id.btn_custom_add_more).setOnClickListener(v -> onAddMoreClicked(ctx, v));
    }

    private static void onAddMoreClicked(Context ctx, View view) {
        // Casts the context to Activity, so this presenter must be built with an Activity context
        // or the click throws.
        ActivityNavigator.start((Activity) ctx, QuotesHotPropertyGuideActivity.class);
        EventTracker.onEvent(ctx, "quotation_watchlist_more");
    }

    private void initView(Context ctx, RecyclerView searchRecycler) {
        if (adapter == null) {
            adapter = new QuotesSelfStockAdapter();
        }
        adapter.setChannelEntity(channel);
        if (layoutManager == null) {
            layoutManager = new RVLinearLayoutManager(ctx);
        }
        searchRecycler.setLayoutManager(layoutManager);

        setupDecorations(searchRecycler);

        searchRecycler.setAdapter(adapter);
    }

    private void setupDecorations(RecyclerView parent) {
        try {
            // Any earlier decoration is removed first, so repeated calls do not stack header
            // drawings.
            if (headerDecoration != null) {
                parent.removeItemDecoration(headerDecoration);
            }

            headerDecoration = new StickyRecyclerHeadersDecoration(adapter);
            parent.addItemDecoration(headerDecoration);

            if (touchListener == null) {
                // The listener is created once and bound to the decoration that existed at that
                // time.
                touchListener = new StickyHeaderClickListener(parent, headerDecoration, adapter);
            }

            touchListener.setHeaderClickListener((v, position, headerId) -> onItemTouch(v, position, headerId));
            parent.addOnItemTouchListener(touchListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理点击事件
     */
    private void onItemTouch(View headerView, int headerPosition, long headerId) {
        // Every header tap, whichever header it is, ends in this one presenter call; the view,
        // position and id are unused.
        dataSource.updateRefreshInterval();
    }

    /**
     * Lazily creates the adapter, so callers get a usable instance even before initView has run.
     */
    public QuotesSelfStockAdapter getAdapter() {
        if (adapter == null) {
            adapter = new QuotesSelfStockAdapter();
        }
        return adapter;
    }

    public void setData(List<QuotesStockEntity> stocks) {
        updateFooter(stocks);
        // The sort listener is registered again on every setData; each sort index is forwarded to
        // the adapter's header count.
        dataSource.setSortListener(this::refreshItem);
        adapter.setData(stocks);
    }

    private void refreshItem(int index) {
        adapter.updateHeaderCount(index);
    }

    /**
     * 更新结尾信息
     */
    private void updateFooter(List<QuotesStockEntity> data) {
        // The footer shows only for 1 to 5 stocks. For example, 3 stocks show it, while 0 or 6
        // remove it. data must not be null.
        if (data.size() > 5 || data.size() <= 0) {
            adapter.removeFooterView();
        } else {
            adapter.setFooterView(footerView);
        }
    }

}
