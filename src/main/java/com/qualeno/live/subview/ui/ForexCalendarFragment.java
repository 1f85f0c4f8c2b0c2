/*
 * Shows calendar entries filtered by one symbol taken from the fragment arguments, loaded through
 * CalendarFdPresenter. The symbol is read from the "symbol" key, or from the "string" key when
 * that key is absent. The same lookup runs in doInitData for the first load and in the retry
 * listener that the view manager calls after a failure. Pull-to-refresh and endless paging are
 * both switched off, so the list loads once, and the footer is hidden when the presenter reports
 * the list finished.
 */
package com.qualeno.live.subview.ui;

import android.os.Bundle;
import android.view.View;

import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.live.subview.adapter.ForexCalendarAdapter;
import com.qualeno.live.subview.presenter.CalendarFdPresenter;
import com.qualeno.news.finance.model.CalendarFDEntity;

public class ForexCalendarFragment extends BaseRecycleFragment<CalendarFDEntity, ListDataView<CalendarFDEntity>, CalendarFdPresenter> {
    /**
     * Set only in requestBySymbol, so it stays null until a retry has run, and onRefresh does
     * nothing while it is null.
     */
    private Bundle arguments;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);

        recycleView.setIsEndless(false);
        ptrRecyclerView.setCanRefresh(false);

        // A retry reloads using the same symbol lookup as the first load.
        viewManager.setRetryListener(view1 -> requestBySymbol(view1));

    }


    private void requestBySymbol(View view){
        arguments = getArguments();
        String symbol = "";
        // If neither key is present, the symbol ends up null, because Bundle.getString returns
        // null for a missing key.
        if (arguments.containsKey("symbol")) {
            symbol = arguments.getString("symbol");
        } else {
            symbol = arguments.getString("string");
        }
        CalendarFdPresenter presenter = (CalendarFdPresenter) mPresenter;
        presenter.loadCalendarFdFiltered(symbol);
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ForexCalendarAdapter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        Bundle bundle = getArguments();
        String symbol = "";
        if (bundle.containsKey("symbol")) {
            symbol = bundle.getString("symbol");
        } else {
            symbol = bundle.getString("string");
        }

        CalendarFdPresenter presenter = (CalendarFdPresenter) mPresenter;
        presenter.loadCalendarFdFiltered(symbol);
    }

    @Override
    public void onLoadMore(int page) {

    }

    @Override
    public void isListFinish(boolean finish) {
        // The isAdded check keeps the footer call from running while the fragment is not attached
        // to an activity.
        if (isAdded()) {
            recycleView.hideFooter(true);

        }
    }

    @Override
    public void onRefresh() {
        if(arguments != null) {
            String symbol = "";
            if (arguments.containsKey("symbol")) {
                symbol = arguments.getString("symbol");
            } else {
                symbol = arguments.getString("string");
            }
            CalendarFdPresenter presenter = (CalendarFdPresenter) mPresenter;
            presenter.loadCalendarFdFiltered(symbol);
        }
    }

    protected CalendarFdPresenter createPresenter() {
        return new CalendarFdPresenter();
    }
}
