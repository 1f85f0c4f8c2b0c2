/*
 * Drives live-news search results for a search screen. The screen pushes its current query, start
 * time and end time as a Bundle through onKeyChange, and each push clears, restarts or reuses the
 * list held by LiveNewsPresenter. The latest bundle is kept in arguments, which doInitData, paging
 * and retry all reuse, so it is the single record of the active search. A key change can arrive
 * before the presenter exists; then only arguments is stored, and doInitData applies it once the
 * view is ready.
 */
package com.qualeno.live.subview.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.callback.OnKeyChangeListener;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.live.R;
import com.qualeno.live.subview.adapter.LiveSearchAdapter;
import com.qualeno.live.subview.callback.LiveThemeView;
import com.qualeno.live.subview.model.LiveEntity;
import com.qualeno.live.subview.presenter.LiveNewsPresenter;

import java.util.ArrayList;
import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/live")
public class LiveSearchFragment extends BaseRecycleFragment<LiveEntity, LiveThemeView, LiveNewsPresenter> implements OnKeyChangeListener, LiveThemeView {
    /**
     * Holds the current search parameters; null means no search is active.
     */
    Bundle arguments;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ptrRecyclerView.setCanRefresh(false);
        // Retry replays the stored bundle through onKeyChange. With a non-null bundle this reaches
        // refreshSearch with identical values, so the presenter shows or reloads the same list.
        viewManager.setRetryListener(view1 -> applyArguments(view1));

    }

    private void applyArguments(View view) {
        onKeyChange(arguments);
    }

    protected LiveNewsPresenter createPresenter() {
        return new LiveNewsPresenter();
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_day_many_things_and_search));
        if (arguments != null) {
            LiveNewsPresenter presenter = (LiveNewsPresenter) mPresenter;
            presenter.showListOrLoad(arguments);
        } else {
            // With no search, the adapter gets an empty list, so the empty-state image and hint
            // appear.
            adapter.setData(new ArrayList());
        }
    }

    @Override
    public void onLoadMore(int page) {
        LiveNewsPresenter presenter = (LiveNewsPresenter) mPresenter;
        // Passes false to fetch the next page of the stored search, whereas startNewSearch clears
        // the list first and passes true.
        presenter.loadPage(false,arguments);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new LiveSearchAdapter();
    }

    @Override
    public void onKeyChange(Bundle bundle) {
        // A null bundle clears the results, the first bundle starts a search, and later bundles go
        // through refreshSearch to check whether the search actually changed.
        if (bundle == null) {
            clearSearch(bundle);
        } else {
            if (arguments == null) {
                startNewSearch(bundle);
            } else {
                refreshSearch(bundle);
            }
        }
    }

    private void refreshSearch(Bundle bundle) {
        String query = bundle.getString("query", "");
        String startTime = bundle.getString("start_time", "");
        String endTime = bundle.getString("end_time", "");
        String lastQuery = arguments.getString("query", "");
        String lastStartTime = arguments.getString("start_time", "");
        String lastEndTime = arguments.getString("end_time", "");
        // Missing keys read as empty strings, so an absent end time and an empty one count as
        // equal. For example, previous query gold and new query gold with the same times keep the
        // list via showListOrLoad, while a new query oil starts over.
        if (TextUtils.equals(query, lastQuery) && TextUtils.equals(startTime, lastStartTime) && TextUtils.equals(endTime, lastEndTime)) {
            arguments = bundle;
            if (mPresenter != null) {
                LiveNewsPresenter presenter = (LiveNewsPresenter) mPresenter;
                presenter.showListOrLoad(bundle);
            }
        } else {
            startNewSearch(bundle);
        }
    }

    private void startNewSearch(Bundle bundle) {
        arguments = bundle;
        if (mPresenter != null) {
            LiveNewsPresenter presenter = (LiveNewsPresenter) mPresenter;
            presenter.clearList();
            presenter.loadPage(true,bundle);
        }
    }

    private void clearSearch(Bundle bundle) {
        arguments = bundle;
        if (mPresenter != null) {
            LiveNewsPresenter presenter = (LiveNewsPresenter) mPresenter;
            presenter.clearList();
        }
    }

    @Override
    public void setData(List data, boolean isPrefetch) {
        // An empty result switches the hint to the no-results text; otherwise the default hint is
        // restored for later empty states.
        if (data.isEmpty()) {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_no_search_results));
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.live_day_many_things_and_search));
        }
        super.setData(data, isPrefetch);
        // Every new result set scrolls the list back to the top.
        recycleView.scrollToPosition(0);
    }
}
