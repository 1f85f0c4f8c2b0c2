package com.qualeno.newsmain.Sub;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelviza.router.fragment.FragmentRouter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.FlagCallback;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.global.banner.BannerController;
import com.qualeno.global.widget2.RecycledViewPoolManager;
import com.qualeno.global.preferences.HeaderScrollListener;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.NewsAdapter;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.presenter.ThemeNewsPresenter;
import com.qualeno.newsmain.Sub.view.NewsFeedView;
import com.qualeno.newsmain.Sub.widget.NewsWidget;
import com.qualeno.newsmain.Sub.widget.ThemeUnreadCountView;
import com.qualeno.taotie.annotation.PageAnnotation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * Routed feed fragment: loads the theme news list, shows a banner header, a transient toast and an
 * unread count, and records scroll depth as analytics.
 */
@FragmentRouter(url = "wscn://qualeno.com/news")
@PageAnnotation(paramName = "newsType", url = "wscn://qualeno.com")
public class NewsFragment2 extends BaseRecycleFragment<NewsEntity, NewsFeedView, WeakHolder<NewsFeedView>> implements FlagCallback, NewsFeedView {
    private NewsWidget themeBanner;
    private ThemeUnreadCountView unreadCountView;
    private BannerController tracker;
    private TextView toastView;
    private Disposable toastDisposable;
    private HeaderScrollListener scrollTracker;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    /**
     * Overridable factory; doInitData and the other callers cast mPresenter to ThemeNewsPresenter,
     * so a subclass must return that type or a subclass of it.
     */
    protected ThemeNewsPresenter createPresenter() {
        return new ThemeNewsPresenter(getArguments());
    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_global;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        return new NewsAdapter(true);
    }


    @Override
    public void doInitData() {
        super.doInitData();
        ((ThemeNewsPresenter) mPresenter).showCachedOrLoad();

    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Plain casts: the layout must provide these ids with these view types, or a
        // ClassCastException is thrown here.
        unreadCountView = (ThemeUnreadCountView) rootView.findViewById(R.id.themeUnreadView);
        toastView = (TextView) rootView.findViewById(R.id.recommendToastText);
        RecycledViewPoolManager.getInstance().setSharedRecycledViewPool(recycleView);
        viewManager.setRetryClickListener(this::onTipClick);
        initBanner();
        // initBanner already attaches the tracker; this second call throws a NullPointerException
        // if initBanner could not create one because getContext() was null.
        tracker.attachRecyclerView(recycleView);
        // The guard stops a second header from being added when the view is recreated while the
        // widget survives; onDetach clears the widget so a later attach builds a new one.
        if (themeBanner == null) {
            themeBanner = new NewsWidget(recycleView);
            adapter.addHeader(themeBanner.getView());
        }
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll dismisses the toast early, and disposing the pending timer stops a
                // later tick from hiding it again.
                if (toastView.getVisibility() == View.VISIBLE) {
                    SchedulerProvider.dispose(toastDisposable);
                    toastView.setVisibility(View.GONE);
                    ViewAnimUtils.hide(toastView);
                }
            }
        });
        // The header scroll tracker exists only for global news; later code null-checks
        // scrollTracker for that reason.
        if (((ThemeNewsPresenter) mPresenter).isGlobalNews()) {
            recycleView.addOnScrollListener(scrollTracker = new HeaderScrollListener());
        }
    }

    private void onTipClick(View view) {
        onRefresh();
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        if (unreadCountView != null)
            unreadCountView.setData(unreadCount);
    }

    @Override
    public void setEmptyState(int count) {
        // The previous timer is cancelled first, so repeated empty states restart the one-unit
        // hide delay rather than stacking timers.
        SchedulerProvider.dispose(toastDisposable);
        toastView.setVisibility(View.VISIBLE);
        toastDisposable = SchedulerProvider.timer(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        toastView.setVisibility(View.GONE);
                        ViewAnimUtils.hide(toastView);
                    }
                });
    }

    /**
     * Creates the banner controller at most once, and only while a context exists. Native link
     * failures are reported to analytics; a null pointer is only printed.
     */
    private void initBanner() {
        try {
            if (tracker == null) {
                if (getContext() != null) {
                    tracker = new BannerController();
                }
            }
            tracker.attachRecyclerView(recycleView);
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
            EventTracker.reportError(getContext(), error);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showFeedNews(List<NewsEntity> newsEntities) {
        try {
            // Called from the presenter; if themeBanner was cleared in onDetach, the exception is
            // caught here and printed, so stale data is dropped.
            themeBanner.setData(newsEntities);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((ThemeNewsPresenter) mPresenter).loadNews(false);
        // Scroll depth is recorded as the page number in text form; onRefresh sends page 0.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", currentPage + "");
        EventTracker.track(getActivity(), "frontpage_scrolldepth", params);
    }

    @Override
    public void onRefresh() {
        Log.i("refresh", "onRefresh");
        ((ThemeNewsPresenter) mPresenter).loadCachedNews();
        ((ThemeNewsPresenter) mPresenter).loadNews(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", 0 + "");
        EventTracker.track(getActivity(), "frontpage_scrolldepth", params);
        pauseBanner();
        if (scrollTracker != null) {
            scrollTracker.reset();
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        themeBanner = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is active only if the fragment is resumed, not hidden and visible to the
        // user, so this check runs on every change to any of the three.
        updateBannerVisibility();
        if (themeBanner != null) {
            themeBanner.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBanner();
        if (themeBanner != null) {
            themeBanner.pause();
        }
    }

    @Override
    public void onFlag(boolean isShow) {
        if (!isShow) {
            pauseBanner();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the views or the tracker exist, and the catch guards
        // against that.
        try {
            updateBannerVisibility();
            if (!isVisibleToUser) {
                pauseBanner();
            } else {
                if (scrollTracker != null) {
                    scrollTracker.notifyScrollChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void visibleChange(boolean show) {
        super.visibleChange(show);
        if (tracker != null) {
            tracker.setAutoPlay(show);
        }
    }

    public void updateBannerVisibility() {
        boolean active = isResumed() && !isHidden() && getUserVisibleHint();
        if (tracker != null) {
            tracker.setAutoPlay(active);
        }
    }

    private void pauseBanner() {
        if (tracker != null) {
            tracker.stopPlayback();
        }
    }


    @Override
    public void onDestroyView() {
        // The banner is paused before the parent tears down the view hierarchy it is attached to.
        if (tracker != null) {
            tracker.stopPlayback();
        }
        super.onDestroyView();
    }
}
