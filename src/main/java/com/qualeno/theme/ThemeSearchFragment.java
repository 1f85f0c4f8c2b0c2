/*
 * Shows theme search results for a query held in a Bundle and lets the user toggle following a
 * theme by tapping it. The host passes each query through onKeyChange, which stores it in
 * searchParams and then either reloads results through showData when the title is unchanged, or
 * resets the presenter and loads the first page; a null bundle only resets. Load-more fetches
 * later pages with the stored bundle, pull-to-refresh is disabled, and retry replays the stored
 * bundle. The presenter returns results through setData, which swaps the empty-state text and
 * scrolls back to the top.
 */
package com.qualeno.theme;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.callback.OnKeyChangeListener;
import com.qualeno.global.preferences.FollowApi;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.theme.adapter.ThemeSearchAdapter;
import com.qualeno.theme.entity.ThemeEntity;
import com.qualeno.theme.presenter.ThemeSearchPresenter2;
import com.qualeno.theme.view.ThemeEntityListView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

@FragmentRouter(url = "wscn://qualeno.com/search/fragment/theme")
public class ThemeSearchFragment extends BaseRecycleFragment<ThemeEntity, ThemeEntityListView, ThemeSearchPresenter2> implements OnKeyChangeListener, ThemeEntityListView {
    /**
     * Latest query bundle; null means no search has started or it was reset, and then doInitData
     * shows an empty list.
     */
    private Bundle searchParams;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    @Override
    public void doInitSubViews(View view) {
        super.doInitSubViews(view);
        ptrRecyclerView.setCanRefresh(false);
        viewManager.setOnRetryListener(this::retrySearch);
    }

    private void retrySearch(View view){
        onKeyChange(searchParams);
    }

    @Override
    public void doInitData() {
        super.doInitData();
        recycleView.setEmptyImageRes(R.drawable.msg_empty);
        recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_search_text));
        adapter.setClickListener(this::onThemeItemClick);
        // onKeyChange may store a query while mPresenter is still null and skip loading; this
        // branch runs that stored query once the presenter exists.
        if (searchParams != null) {
            ((ThemeSearchPresenter2) mPresenter).showData(searchParams);
        } else {
            adapter.setData(new ArrayList<>());
        }
    }

    /**
     * Sends the entity's current is_followed to toggleFollow on the io scheduler and handles the
     * result on the main thread; failures are only printed.
     */
    private void onThemeItemClick(View view, Object obj, int position) {
        if (obj != null) {
            final ThemeEntity themeEntity = (ThemeEntity) obj;
            FollowApi.toggleFollow(themeEntity.id, themeEntity.is_followed)
                    .subscribeOn(SchedulerProvider.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> onFollowUpdated(themeEntity, s), Throwable::printStackTrace);
        }
    }

    /**
     * The response string is unused; only the tapped entity goes to the presenter.
     */
    private void onFollowUpdated(ThemeEntity gsonEntity, String s)
            throws Exception {
        ((ThemeSearchPresenter2) mPresenter).refreshFollowState(gsonEntity);
    }

    protected ThemeSearchPresenter2 createPresenter() {
        return new ThemeSearchPresenter2();
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new ThemeSearchAdapter();
    }

    /**
     * Left empty because pull-to-refresh is switched off in doInitSubViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore(int pageTag) {
        ((ThemeSearchPresenter2) mPresenter).loadPage(false, searchParams);
    }

    @Override
    public void refreshList() {
        adapter.clearData();
    }

    /**
     * A null bundle resets, the first query starts a fresh search, and later queries compare
     * titles, with a missing title counting as "". Example: stored title "gold" and new title
     * "gold" reuses results through showData; new title "oil" resets and loads page one.
     */
    @Override
    public void onKeyChange(Bundle bundle) {
        if (bundle == null) {
            resetSearch(bundle);
            return;
        }
        if (searchParams == null) {
            startNewSearch(bundle);
            return;
        }
        refreshSearch(bundle);
    }

    private void refreshSearch(Bundle bundle) {
        if (TextUtils.equals(bundle.getString("title", ""),
                searchParams.getString("title", ""))) {
            searchParams = bundle;
            if (mPresenter != null) {
                ((ThemeSearchPresenter2) mPresenter).showData(bundle);
            }
        } else {
            startNewSearch(bundle);
        }
    }

    private void startNewSearch(Bundle bundle) {
        searchParams = bundle;
        if (mPresenter != null) {
            ((ThemeSearchPresenter2) mPresenter).reset();
            ((ThemeSearchPresenter2) mPresenter).loadPage(true, bundle);
        }
    }

    private void resetSearch(Bundle bundle) {
        searchParams = bundle;
        if (mPresenter != null) {
            ((ThemeSearchPresenter2) mPresenter).reset();
        }
    }

    @Override
    public void setData(List list, boolean hasMore) {
        // Expects a non-null list; an empty one switches the empty text to the no-result message.
        if (list.isEmpty()) {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_search_result_empty));
        } else {
            recycleView.setEmptyTv(ResourceUtils.getString(R.string.theme_search_text));
        }
        super.setData(list, hasMore);
        recycleView.scrollToPosition(0);
    }
}
