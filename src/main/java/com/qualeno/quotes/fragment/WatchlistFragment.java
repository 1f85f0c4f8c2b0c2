/*
 * Shows the user's stock watchlist, plus an empty-state layout, a login prompt and an add-stock
 * entry. It is driven by CustomStockPresenter3 and by a CustomWatchlistPresenter helper that owns
 * the adapter. doInitAdapter installs a scroll listener and builds the helper, and doInitData
 * loads stocks according to login state; the presenter answers through setData and showStocks.
 * While the list is scrolling, incoming data is dropped and presenter refresh is disabled, and
 * each scroll-state change reports the visible item range. Bus events registered in onAttach react
 * to login changes and to notify/reload requests, and sortType is kept across recreation in the
 * saved state.
 */
package com.qualeno.quotes.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obvilin.observer.LiveDataBus;
import com.obvilin.observer.UpdateListener;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.quotes.QuotesMainFragment;
import com.qualeno.quotes.R;
import com.qualeno.quotes.activity.QuotesHotPropertyGuideActivity;
import com.qualeno.quotes.activity.QuotesSearchActivity;
import com.qualeno.quotes.adapter.QuotesSelfStockAdapter;
import com.qualeno.quotes.base.QuotesBaseFragment;
import com.qualeno.quotes.list.CustomWatchlistPresenter;
import com.qualeno.quotes.model.stock.QuotesStockEntity;
import com.qualeno.quotes.presenter.CustomStockPresenter3;
import com.qualeno.taotie.annotation.PageAnnotation;

import java.util.List;

@PageAnnotation(path = "", channelKey = "quotes_channel_type")
public class WatchlistFragment extends QuotesBaseFragment
    implements UpdateListener, CustomStockPresenter3.CustomStockView {
  /**
   * Built in doInitAdapter from the presenter, the list view and channelEntity; it supplies
   * watchlistAdapter.
   */
  private CustomWatchlistPresenter watchlistHelper;
  private QuotesSelfStockAdapter watchlistAdapter;

  private View addLayout;
  private View loginLayout;
  private View goHotLayout;
  private View addStockButton;

  /**
   * Size of the last list given to setData; it decides whether autoRefresh runs and whether the
   * parent shows refreshing.
   */
  private int listSize;
  /**
   * True whenever the RecyclerView is not idle; setData and showStocks skip adapter updates while
   * it is set.
   */
  private boolean scrolling;
  /**
   * Stays -1 unless a value was restored from the saved state under "SORT_TYPE".
   */
  private int sortType = -1;

  @Override public WeakHolder doGetPresenter() {
    return createPresenter();
  }

  @Override public void doBefore(Bundle savedInstanceState) {
    super.doBefore(savedInstanceState);
    // Only a recreated fragment has saved state; a first creation keeps sortType at -1.
    if (savedInstanceState == null) return;
    sortType = savedInstanceState.getInt("SORT_TYPE", -1);
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("SORT_TYPE", sortType);
  }

  public CustomStockPresenter3 createPresenter() {
    return new CustomStockPresenter3();
  }

  @Override public int doGetContentViewId() {
    return R.layout.quotes_fragment_custom;
  }

  @Override public HeaderFooterAdapter doInitAdapter() {
    addScrollListener();
    // The list is not endless, which matches the empty onLoadMore.
    recycleView.setIsEndless(false);
    watchlistHelper = new CustomWatchlistPresenter(getActivity(), (CustomStockPresenter3) mPresenter,
        recycleView, channelEntity);
    watchlistAdapter = watchlistHelper.getAdapter();
    // The adapter is marked loading before doInitData sends the first request.
    watchlistAdapter.setLoading(true);
    return watchlistAdapter;
  }

  @Override public void doInitSubViews(View contentView) {
    super.doInitSubViews(contentView);
    addLayout = mViewQuery.findView(R.id.add_layout);
    goHotLayout = mViewQuery.findView(R.id.go_hot_layout);
    loginLayout = mViewQuery.findView(R.id.login_layout);
    addStockButton = mViewQuery.findView(R.id.add_stock_btn);
    // Zero move and change durations, with change animations turned off, make rows update in place
    // without animation when quote data changes.
    RecyclerView.ItemAnimator animator = recycleView.getItemAnimator();
    if (animator != null) {
      animator.setMoveDuration(0);
      animator.setChangeDuration(0);
      if (animator instanceof SimpleItemAnimator) {
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
      }
    }
  }

  @Override public void doInitData() {
    super.doInitData();
    mViewQuery.setClickListeners(new View[] { addStockButton, loginLayout, goHotLayout });
    // The login prompt is visible only while the user is logged out.
    loginLayout.setVisibility(AccountManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
    fetchData(AccountManager.getInstance().isLogin(), true);
    EventTracker.track(getContext(), "quotation_self");
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    int id = v.getId();
    if (id == R.id.add_stock_btn) {
      ActivityNavigator.start((Activity) getContext(), QuotesSearchActivity.class, null);
      EventTracker.track(getContext(), "quotation_watchlist_add");
    } else if (id == R.id.go_hot_layout) {
      ActivityNavigator.start((Activity) getContext(), QuotesHotPropertyGuideActivity.class);
    } else if (id == R.id.login_layout) {
      AccountManager.getInstance().login(getContext(), true, null);
      EventTracker.track(getContext(), "quotation_watchlist_login");
    }
  }

  private void addScrollListener() {
    recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int off) {
        super.onScrollStateChanged(recyclerView, off);
        reportVisibleRange(recyclerView);
        ((CustomStockPresenter3) mPresenter).setRefreshEnabled(off == RecyclerView.SCROLL_STATE_IDLE);
        scrolling = off != RecyclerView.SCROLL_STATE_IDLE;
      }
    });
  }

  private void reportVisibleRange(RecyclerView recyclerView) {
    // Both positions stay 0 if the layout manager is neither a grid nor a linear one.
    // GridLayoutManager is checked first because it is a subclass of LinearLayoutManager.
    int firstItem = 0, lastItem = 0;
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      lastItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
      firstItem = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
    } else if (layoutManager instanceof LinearLayoutManager) {
      lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
    }
    if (mPresenter != null) {
      ((CustomStockPresenter3) mPresenter).setVisibleRange(firstItem, lastItem);
    }
  }

  @Override public void setData(List result, boolean isRefresh) {
    listSize = result.size();
    QuotesMainFragment fragment = (QuotesMainFragment) getParentFragment();
    // The parent shows refreshing only while this page is visible to the user and the list has
    // items.
    if (getUserVisibleHint() && fragment != null) {
      fragment.setRefreshing(listSize > 0);
    }
    // With 0 items the list is hidden and addLayout is shown; with any items it is the other way
    // round.
    ptrRecyclerView.setVisibility(listSize > 0 ? View.VISIBLE : View.GONE);
    addLayout.setVisibility(listSize == 0 ? View.VISIBLE : View.GONE);
    ptrRecyclerView.refreshComplete();
    // Data that arrives while scrolling is dropped, not deferred; the helper keeps whatever it had
    // before.
    if (!scrolling) {
      watchlistHelper.setData(result);
    }
  }

  @Override public void showStocks(List<QuotesStockEntity> result) {
    if (!scrolling && result != null) {
      watchlistAdapter.setData(result);
    }
  }

  @Override public void onResponseError(int statusCode) {
    // An error stops the refresh indicator and marks the list finished.
    ptrRecyclerView.onRefreshComplete();
    isListFinish(true);
  }

  @Override public void onRefresh() {
    if (mPresenter != null) {
      fetchData(AccountManager.getInstance().isLogin(), true);
    }
  }

  @Override public void onLoadMore(int position) {
  }

  /**
   * Becoming visible calls isPageVisible, and becoming hidden calls buildVisibleSymbols. Any
   * exception, including one from a failed parent cast, is printed and swallowed.
   */
  @Override protected void visibleChange(boolean isVisibleToUser) {
    super.visibleChange(isVisibleToUser);
    try {
      if (isVisibleToUser) {
        if (mPresenter != null) {
          ((CustomStockPresenter3) mPresenter).isPageVisible();
        }
      } else {
        if (mPresenter != null) {
          ((CustomStockPresenter3) mPresenter).buildVisibleSymbols();
        }
      }
      if (getParentFragment() != null && getParentFragment() instanceof QuotesMainFragment) {
        ((QuotesMainFragment) getParentFragment()).setRefreshing(isVisibleToUser && listSize > 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void update(int type, Object... value) {
    // When logged in, event 6100 makes the presenter re-read its refresh interval; when logged
    // out, it reloads the list as a logged-out user.
    if (type == 6100) {
      loginLayout.setVisibility(AccountManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);
      if (AccountManager.getInstance().isLogin()) {
        ((CustomStockPresenter3) mPresenter).readRefreshInterval();
        loginLayout.setVisibility(View.GONE);
      } else {
        fetchData(false, true);
        loginLayout.setVisibility(View.VISIBLE);
      }
    } else if (type == EventKeys.NOTIFY_STOCK_LIST) {
      if (watchlistAdapter != null) {
        watchlistAdapter.notifyDataSetChanged();
      }
    } else if (type == EventKeys.RELOAD_STOCK_LIST) {
      fetchData(false, true);
    }
  }

  private void fetchData(boolean isLogin, boolean showLoading) {
    ((CustomStockPresenter3) mPresenter).loadStocks(isLogin, showLoading);
  }

  @Override public void autoRefresh() {
    // Auto-refresh is skipped while the watchlist is empty.
    if (listSize > 0) {
      super.autoRefresh();
    }
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Registered for four event types; update only handles 6100, NOTIFY_STOCK_LIST and
    // RELOAD_STOCK_LIST.
    LiveDataBus.getInstance()
        .register(this, new int[] { 6100, EventKeys.NOTIFY_STOCK_LIST, EventKeys.RELOAD_STOCK_LIST,
            EventKeys.QUOTES_WATCHLIST_EVENT });
  }

  @Override public void onDetach() {
    super.onDetach();
    // Unregistering in onDetach pairs with the registration in onAttach, so a detached fragment
    // receives no events.
    LiveDataBus.getInstance().unregister(this);
  }
}
