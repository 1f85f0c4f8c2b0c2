/*
 * Shows the recommendation feed and a feedback dialog for each item. On start the presenter either
 * shows existing results or loads them. A tip view appears while a refresh runs and hides again
 * shortly after data or a range change arrives, or at once on an error. Tapping an update-time row
 * scrolls to the top and auto-refreshes; tapping any other row opens an OperationRecommendDialog.
 * In that dialog, the not-interested action asks the presenter for a resource id, clears the list
 * and sends a tracking event. Refresh first reports the top resource ids and the resource count,
 * then asks the presenter to refresh. A scroll listener locks the adapter while a fling settles
 * and reports impressions for the visible rows once it comes to rest.
 */
package com.qualeno.newsmain.Sub;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.adapter.HeaderFooterAdapter;
import com.qualeno.baseui.base.BaseRecycleFragment;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.preferences.ReadTimeReporter;
import com.qualeno.helper.utils.anim.ViewAnimUtils;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.newsmain.R;
import com.qualeno.newsmain.Sub.adapter.RecommendAdapter;
import com.qualeno.newsmain.Sub.dialog.OperationRecommendDialog;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.NewsEntity;
import com.qualeno.newsmain.Sub.presenter.RecommendNewsPresenter;
import com.qualeno.newsmain.Sub.view.NewsEmptyView;
import com.qualeno.taotie.TaotieEventBuilder;
import com.qualeno.taotie.annotation.PageAnnotation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

@PageAnnotation(paramName = "newsType", url = "wscn://qualeno.com/recommendations")
public class RecommendFragment extends BaseRecycleFragment<NewsEntity, NewsEmptyView, WeakHolder<NewsEmptyView>> implements NewsEmptyView {
    /**
     * Shown with an animation when a refresh starts. It is hidden one timer tick after data or a
     * range change arrives, and at once on a response error.
     */
    private TextView updateTipView;
    /**
     * Non-null only while a dialog is open. It is set when the dialog is shown and cleared by its
     * dismiss listener, so further taps cannot open a second dialog.
     */
    private OperationRecommendDialog recommendDialog;
    private RecommendAdapter recommendAdapter;

    @Override
    protected WeakHolder doGetPresenter() {
        return createPresenter();
    }

    protected RecommendNewsPresenter createPresenter() {
        return new RecommendNewsPresenter(getArguments());
    }

    @Override
    public void doBefore(Bundle savedInstanceState) {
        super.doBefore(savedInstanceState);

    }

    @Override
    public int doGetContentViewId() {
        return R.layout.news_fragment_custom;
    }

    @Override
    public HeaderFooterAdapter doInitAdapter() {
        {
            // Also kept in a field typed as RecommendAdapter so the click listener, the settle
            // lock and the impression lookups can call its methods. setData calls this again when
            // adapter is null, which replaces the field.
            recommendAdapter = new RecommendAdapter();
            return recommendAdapter;
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onLoadMore(int currentPage) {
        ((RecommendNewsPresenter) mPresenter).loadRecommend(false);
    }


    @Override
    public void doInitData() {
        super.doInitData();
        ((RecommendNewsPresenter) mPresenter).showOrLoad();
        recommendAdapter.setClickListener(this::onItemAction);
    }

    private void onItemAction(View view, NewsEntity data, int pos) {
        // A row whose news type matches NEWS_UPDATE_TIME is treated as a refresh request: the list
        // jumps to the top and a refresh starts, and no dialog opens.
        if (NewsType.matchesCode(data.getNewsType(), NewsType.NEWS_UPDATE_TIME)) {
            recycleView.scrollToPosition(0);
            autoRefresh();
        } else {
            if (recommendDialog == null) {
                recommendDialog = new OperationRecommendDialog();
                // The listener captures this row's data and position; handleAction later uses them
                // for the dialog's buttons.
                recommendDialog.setClickListener(v -> onDialogItemClick(data, pos, v));
                recommendDialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));
                Bundle bundle = new Bundle();
                recommendDialog.setArguments(bundle);
                recommendDialog.show(getFragmentManager(), "");
            }

        }
    }


    private void onDialogItemClick(NewsEntity data, int pos, View v) {
        handleAction(v, data, pos);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        recommendDialog = null;
    }


    @Override
    public void doAfter() {
        super.doAfter();
    }

    private void handleAction(View view, NewsEntity data, int midPos) {
        if (view.getId() == R.id.collectionTv) {
            // The collection action needs a logged-in account; when checkLogin returns false, the
            // method stops here.
            if (!AccountManager.getInstance().checkLogin(getContext(), true, null)) {
                return;
            }
        }
        // The feedback request goes through the presenter. On success the whole list is cleared
        // and the dialog dismissed on the main thread; errors are only printed. The tracking event
        // below is sent at once and does not wait for the request.
        if (view.getId() == R.id.notInterestTv) {
            ((RecommendNewsPresenter) mPresenter).requestResourceId(data, midPos)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            adapter.clearData();
                            recommendDialog.dismiss();
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
            HashMap<String, String> params = new HashMap<>();
            params.put("article_id", data.getResource().getId());
            params.put("items", "不感兴趣");
            EventTracker.track(getContext(), "recommendation_feedback", params);
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Runs before refreshAfterPositions, so it records the presenter's article ids and
            // resource position as they are before the refresh. Any failure while building the
            // event is printed and does not stop the refresh.
            ReadTimeReporter.report("RecFeedRefreshEvent", "RecFeedRefreshEvent", new TaotieEventBuilder()
                    .put("topTenResourceUrns", (Object) ((RecommendNewsPresenter) mPresenter).buildArticleIds())
                    .put("totalResourceCount", (Object) String.valueOf(((RecommendNewsPresenter) mPresenter).getResourcePosition())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((RecommendNewsPresenter) mPresenter).refreshAfterPositions();
        // The tip is shown only when it is currently GONE, so a refresh while it is already
        // visible does not restart the show animation.
        if (updateTipView.getVisibility() == View.GONE) {
            updateTipView.setVisibility(View.VISIBLE);
            ViewAnimUtils.show(updateTipView);
        }
    }


    @Override
    public void setData(List list, boolean isLoadMore) {
        // The tip is hidden one tick of SchedulerProvider.timer later, on the main thread, and not
        // at once. The data below is applied right away.
        SchedulerProvider.timer(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerProvider.io())
                .subscribe(aLong -> {
                    if (updateTipView.getVisibility() == View.VISIBLE) {
                        updateTipView.setVisibility(View.GONE);
                        ViewAnimUtils.hide(updateTipView);
                    }
                }, throwable -> logErrorStack(throwable));
        viewManager.showContent();
        // Only a first-page result ends the pull-to-refresh indicator.
        if (!isLoadMore) {
            ptrRecyclerView.onRefreshComplete();
        }
        // If data arrives while no adapter exists, one is built and attached before the base class
        // receives the list.
        if (adapter == null) {
            adapter = doInitAdapter();
            recycleView.setAdapter(adapter);
        }
        super.setData(list, isLoadMore);
    }

    private static void logErrorStack(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void doInitSubViews(View rootView) {
        super.doInitSubViews(rootView);
        // Retry on the status view reloads the first page of recommendations.
        viewManager.setRetryClickListener(this::onUpdateTipClick);
        updateTipView = (TextView) rootView.findViewById(R.id.updateTv);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // set while the list settles, so impressions are reported once it comes to rest
            private boolean autoScroll = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The adapter stays locked only while the list is in SCROLL_STATE_SETTLING and is
                // unlocked on any other state.
                recommendAdapter.setLocked(newState == RecyclerView.SCROLL_STATE_SETTLING);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // autoScroll still holds whether the previous state was settling. So a fling
                    // that settles to idle reports impressions, while a drag released straight to
                    // idle reports none.
                    if (autoScroll) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int first = manager.findFirstVisibleItemPosition();
                        int last = manager.findLastVisibleItemPosition();
                        // Both ends are inclusive: with rows 3 to 7 visible, i runs 3, 4, 5, 6, 7,
                        // and up to five impressions go out. Rows for which getItem returns null
                        // are skipped.
                        for (int i = first; i < last + 1; i++) {
                            NewsEntity data = recommendAdapter.getItem(i);
                            if (data != null) {
                                data.uploadTaotieImpression("recommend");
                            }
                        }
                    }
                }
                autoScroll = newState == RecyclerView.SCROLL_STATE_SETTLING;
            }
        });

    }

    private void onUpdateTipClick(View view) {
        ((RecommendNewsPresenter) mPresenter).loadRecommend(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResponseError(int code) {
        super.onResponseError(code);
        // On an error the tip hides at once, without the one-tick delay used when data arrives.
        if (updateTipView.getVisibility() == View.VISIBLE) {
            updateTipView.setVisibility(View.GONE);
            ViewAnimUtils.hide(updateTipView);
        }
    }

    @Override
    public void notifyDataRangeChange() {
        // The tip hides after the same one-tick delay as in setData. The refresh indicator is
        // ended every time, whether or not this was a load-more.
        SchedulerProvider.timer(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerProvider.io())
                .subscribe(aLong -> {
                    if (updateTipView.getVisibility() == View.VISIBLE) {
                        updateTipView.setVisibility(View.GONE);
                        ViewAnimUtils.hide(updateTipView);
                    }
                }, throwable -> logSubscribeError(throwable));
        ptrRecyclerView.onRefreshComplete();
        super.notifyDataRangeChange();
    }

    private static void logSubscribeError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    @Override
    public void showEmpty() {

    }
}
