/*
 * Shows a symbol's announcements or reports as a cursor-paged list, in one of two modes:
 * TYPE_FIRST or TYPE_SECOND. The starting cursor is 1 for TYPE_FIRST and 0 for TYPE_SECOND. Every
 * request sends the current type and cursor through requestPage, and showReports replaces
 * pageCursor with the cursor returned by the server. onRefresh puts the starting cursor back.
 * Tapping a row opens the announcement report page with the row's id and the current mode.
 */
package com.qualeno.quotes.fragment;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.quotes.R;
import com.qualeno.quotes.adapter.QuotesMarketAnnounceAdapter;
import com.qualeno.quotes.base.QuotesBaseSimpleFragment;
import com.qualeno.quotes.model.QuotesHSAReportEntity;
import com.qualeno.quotes.presenter.ReportListPresenter;
import com.qualeno.quotes.presenter.ReportListPresenter.ReportListView;

import java.util.List;

public class MarketAnnounceFragment extends QuotesBaseSimpleFragment implements HeaderFooterAdapter.OnViewClickListener, ReportListView {

    /**
     * Mode values; the current one is also passed to the detail page as "show_type".
     */
    public final static int TYPE_FIRST = 10000;
    public final static int TYPE_SECOND = 10001;
    public static final String KEY_TYPE = "type";
    public static final String KEY_SYMBOL = "symbol";
    public static final String KEY_EMPTY_STRING = "emptyString";

    /**
     * Remains TYPE_FIRST when there are no arguments.
     */
    private int type = TYPE_FIRST;
    /**
     * The cursor for the next request; it starts at 0 and is set to its real starting value in
     * doInitSubViews.
     */
    private long pageCursor = 0;

    @Override
    protected WeakHolder doGetPresenter() {
        return buildPresenter();
    }

    public static MarketAnnounceFragment newInstance(String symbol, int type, String noDataString) {
        Bundle args = new Bundle();
        MarketAnnounceFragment fragment = new MarketAnnounceFragment();
        args.putInt(KEY_TYPE, type);
        args.putString(KEY_SYMBOL, symbol);
        args.putString(KEY_EMPTY_STRING, noDataString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        Bundle bundle = getArguments();
        // With no arguments the method returns early, so type stays TYPE_FIRST, pageCursor stays
        // 0, and no retry listener is set.
        if (bundle == null) {
            return;
        }
        type = bundle.getInt(KEY_TYPE, TYPE_FIRST);
        // For example, TYPE_FIRST starts at cursor 1 and TYPE_SECOND starts at cursor 0.
        pageCursor = type == TYPE_FIRST ? 1 : 0;
        viewManager.setOnRetryClickListener(view1 -> onRetryClick(view1));
    }

    private void onRetryClick(View view) {
        requestPage();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new QuotesMarketAnnounceAdapter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        ptrRecyclerView.setCanRefresh(false);
        adapter.setClickListener(this);
        String noDataString = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            noDataString = bundle.getString(KEY_EMPTY_STRING, ResourceUtils.getString(R.string.quotes_no_relevant_data));
        } else {
            noDataString = ResourceUtils.getString(R.string.quotes_no_relevant_data);
        }
        recycleView.setEmptyTv(noDataString);
        // Loads the first page using the starting cursor.
        requestPage();
    }

    @Override
    public void onResponseError(int type) {
        super.onResponseError(type);
    }

    /**
     * Every load goes through here: the initial load, retry, load-more and refresh.
     */
    private void requestPage() {
        ((ReportListPresenter) mPresenter).loadReports(type, pageCursor);
    }

    protected ReportListPresenter buildPresenter() {
        return new ReportListPresenter(getArguments());
    }


    /**
     * The list is marked finished when the result is null or empty, or when the cursor signals the
     * last page. If the cursor still holds its starting value, setData replaces the rows. A type
     * other than the two modes leaves the adapter untouched, but the cursor is still stored.
     */
    @Override
    public void showReports(List<QuotesHSAReportEntity> reports, long cursor) {
        // a cursor of -1 marks the last page
        isListFinish(reports == null || reports.isEmpty() || cursor == -1);
        if (type == TYPE_FIRST) {
            if (pageCursor == 1) {
                adapter.setData(reports);
            } else {
                adapter.getData().addAll(reports);
                adapter.clearData();
            }
        } else if (type == TYPE_SECOND) {
            if (pageCursor == 0) {
                adapter.setData(reports);
            } else {
                adapter.getData().addAll(reports);
                adapter.clearData();
            }
        }
        // The next requestPage sends the cursor returned by the server, not the previous cursor
        // plus one.
        pageCursor = cursor;
    }

    @Override
    public void onLoadMore(int currPage) {
        requestPage();
    }

    @Override
    public void onRefresh() {
        try {
            // Puts back the same starting cursor as doInitSubViews, so the next response replaces
            // the rows.
            pageCursor = type == TYPE_FIRST ? 1 : 0;
            requestPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClick(View view, Object data, int action) {
        // Uses the clicked data object directly rather than an adapter position.
        QuotesHSAReportEntity entity = (QuotesHSAReportEntity) data;
        if (entity == null) {
            return;
        }
        // The route has no placeholders, so it is formatted with an empty argument array.
        String route = StringFormatUtils.format("wscn://qualeno.com/stock/announce_report", new Object[0]);
        Bundle bundle = new Bundle();
        bundle.putInt("show_type", type);
        bundle.putLong("AMarket_id", entity.id);
        // The entity's own type is passed only in TYPE_FIRST mode.
        if (type == TYPE_FIRST) {
            bundle.putInt("AMarket_type", entity.type);
        }
        UrlRouter.openWithBundle(route, getActivity(), bundle);
        EventTracker.onEvent(getContext(), "Quotation_AStock_relatednews");
    }
}
