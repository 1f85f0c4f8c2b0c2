/*
 * Builds the column screen's single list in columnList through a chain of requests, where each
 * step appends its section and then starts the next. A refresh runs the followed columns
 * (logged-in users only), then the recommended hot themes, then the first page of other columns.
 * Only that last step pushes the whole list to the view, and a failure in an earlier step is
 * reported while the chain moves on. loadMore later appends further pages to the same list and
 * asks the view to refresh the changed range. Each section is marked by a resourceType value on a
 * ColumnEntity.
 */
package com.qualeno.follow.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelviza.a.RequestException;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.follow.api.ColumnListRequest;
import com.qualeno.follow.api.RecommendedColumnRequest;
import com.qualeno.follow.view.ColumnsView;
import com.qualeno.follow.model.ColumnEntity;
import com.qualeno.follow.model.ColumnHotThemeEntity;
import com.qualeno.follow.model.ColumnListEntity;
import com.qualeno.global.model.MiddleEntity;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.ParamRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * 专栏
 */
public class ColumnPresenter extends WeakHolder<ColumnsView> {

    /**
     * The one list shared by every step. Each build method appends to it, so after a refresh the
     * steps must run in the chained order.
     */
    private ColumnListEntity columnList;

    public ColumnPresenter() {
        columnList = new ColumnListEntity();
    }

    public void loadCachedOrRefresh() {
        // Null results mean nothing has been built yet. Otherwise the built list is replayed to
        // the view with no request.
        if (columnList.getResults() == null) {
            refresh();
        } else {
            getReference().setData(columnList.getResults(), true);
            getReference().isListFinish(columnList.isTouchEnd());
        }
    }

    public void refresh() {
        // Cleared first so the chain starts from an empty state.
        columnList.clear();
        // Logged-out users skip the followed step, so their list starts with the recommended
        // section.
        if (AccountManager.getInstance().isLogin()) {
            fetchFollowedColumns();
        } else {
            fetchRecommendedColumns();
        }
    }

    private void handleRequestError(Throwable throwable, ParamRequest request) {
        // Only errors of type RequestException can be parsed by the request. Other throwables are
        // dropped silently, so the view is not told about them.
        if (throwable instanceof RequestException) {
            // The catch also covers a failure in parseError itself, and a NullPointerException
            // when the view is gone, so the caller's chain still goes on.
            try {
                getReference().onResponseError(request.parseError(throwable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关注的栏目
     */
    private void fetchFollowedColumns() {
        Bundle bundle = new Bundle();
        // The followed section always asks for 3 columns with an empty cursor; this step never
        // pages.
        bundle.putString("cursor", "");
        bundle.putString("limit", "3");
        bundle.putBoolean("isFollow", true);
        ColumnListRequest followedRequest = new ColumnListRequest(bundle);
        // Errors reach doOnError and are then swallowed by the empty error consumer, so after a
        // failure the chain continues only through onFollowedError.
        followedRequest
                .toObservable()
                .map(this::buildFollowedItems)
                .doOnNext(this::onFollowedLoaded)
                .doOnError(throwable -> onFollowedError(followedRequest, throwable))
                .subscribe(result -> { }, throwable -> { });
    }

    private ColumnListEntity buildFollowedItems(ColumnListEntity columnListEntity) throws Exception {
        // Starts a new list and replaces anything already in results.
        columnList.setResults(new ArrayList<>());
        // The resourceType 13 entry is always added first. Its resource is the whole followed
        // response, even when that response has no items.
        ColumnEntity followedColumn = new ColumnEntity();
        followedColumn.resourceType = 13;
        followedColumn.setResource(columnListEntity);
        columnList.items.add(followedColumn);

        if (columnListEntity != null && columnListEntity.items != null && columnListEntity.items.size() > 0) {
            columnList.items.addAll(columnListEntity.items);
        }

        // checkIsEnd is given the followed response, so the end state here reflects only that
        // small request.
        columnList.checkIsEnd(columnListEntity);

        // If the followed response has not reached the end, a resourceType 15 entry is added after
        // the followed columns.
        if (!columnList.isTouchEnd()) {
            ColumnEntity moreBtn = new ColumnEntity();
            moreBtn.resourceType = 15;
            columnList.items.add(moreBtn);
        }

        return columnListEntity;
    }

    /**
     * Runs only after buildFollowedItems has appended the followed section, then starts the
     * recommended step.
     */
    private void onFollowedLoaded(ColumnListEntity columnListEntity) throws Exception {
        fetchRecommendedColumns();
    }

    private void onFollowedError(ColumnListRequest followedRequest, Throwable throwable) throws Exception {
        handleRequestError(throwable, followedRequest);
        // The recommended step runs even when the followed step failed, so the rest of the screen
        // still loads.
        fetchRecommendedColumns();
    }

    /**
     * 推荐栏目
     */
    private void fetchRecommendedColumns() {
        RecommendedColumnRequest recommendedRequest = new RecommendedColumnRequest();
        recommendedRequest
                .toObservable()
                .map(this::buildRecommendedItems)
                .doOnNext(this::onRecommendedLoaded)
                .doOnError(throwable -> onRecommendedError(recommendedRequest, throwable))
                .subscribe(result -> { }, throwable -> { });
    }

    private ColumnHotThemeEntity buildRecommendedItems(ColumnHotThemeEntity hotThemeEntity) throws Exception {
        // A new list is made when none exists yet or the user is logged out. For a logged-in user,
        // the followed section built in the previous step is kept.
        if (columnList.getResults() == null || !AccountManager.getInstance().isLogin()) {
            columnList.setResults(new ArrayList<>());
        }
        // An empty list, such as the new one made for a logged-out user, still gets a resourceType
        // 13 entry first, with a null resource.
        if (columnList.getResults().isEmpty()) {
            ColumnEntity latestColumn = new ColumnEntity();
            latestColumn.resourceType = 13;
            latestColumn.setResource(null);
            columnList.items.add(latestColumn);
        }

        // The header and hot-theme entries are added only when the response has items. Otherwise
        // this step adds nothing beyond a possible 13 entry.
        if (hotThemeEntity != null && hotThemeEntity.items != null && !hotThemeEntity.items.isEmpty()) {
            ColumnEntity moreBtn = new ColumnEntity();
            moreBtn.resourceType = 16;

            MiddleEntity moreBtnEntity = moreBtn.getMiddleEntity();
            // The header's title is replaced only by a non-empty slot_title; otherwise the title
            // already on getMiddleEntity() stays.
            if (!TextUtils.isEmpty(hotThemeEntity.slot_title)) {
                moreBtnEntity.title = hotThemeEntity.slot_title;
            }
            // A static method reference: the click needs no presenter state, only the clicked
            // view's context for tracking and routing.
            moreBtnEntity.onClickListener = ColumnPresenter::onAllColumnsClick;
            moreBtn.setResource(moreBtnEntity);
            columnList.items.add(moreBtn);

            // The resourceType 12 entry follows its 16 header and carries the whole hot-theme
            // response.
            ColumnEntity hotEntity = new ColumnEntity();
            hotEntity.resourceType = 12;
            hotEntity.setResource(hotThemeEntity);
            columnList.items.add(hotEntity);
        }
        return hotThemeEntity;
    }

    private static void onAllColumnsClick(View v) {
        EventTracker.track(v.getContext(), "column_all");
        UrlRouter.open("wscn://qualeno.com/column/list", v.getContext());
    }

    private void onRecommendedLoaded(ColumnHotThemeEntity hotThemeEntity) throws Exception {
        // The more-columns step follows whether this step succeeded or failed.
        fetchMoreColumns();
    }

    private void onRecommendedError(RecommendedColumnRequest recommendedRequest, Throwable throwable) throws Exception {
        handleRequestError(throwable, recommendedRequest);
        fetchMoreColumns();
    }

    /**
     * 更多好专栏
     */
    private void fetchMoreColumns() {
        Bundle bundle = new Bundle();
        // The cursor and limit come from columnList, the same ones loadMore reads, so both page
        // through the same listing.
        bundle.putString("cursor", columnList.getNextCursor());
        bundle.putString("limit", String.valueOf(columnList.getLimit()));
        bundle.putBoolean("isFollow", false);
        ColumnListRequest moreRequest = new ColumnListRequest(bundle);
        moreRequest
                .toObservable()
                .map(this::appendMoreItems)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> onMoreError(moreRequest, throwable))
                .doOnComplete(this::onMoreLoaded)
                .subscribe(result -> { }, throwable -> { });
    }

    private ColumnListEntity appendMoreItems(ColumnListEntity columnListEntity) throws Exception {
        // An empty or missing page adds nothing, not even the resourceType 14 header, and leaves
        // the cursor and end state as they were.
        if (columnListEntity != null && columnListEntity.items != null && !columnListEntity.items.isEmpty()) {
            ColumnEntity nameEntity = new ColumnEntity();
            nameEntity.resourceType = 14;
            // The resourceType 14 entry holds its own middle entity as its resource and heads the
            // appended columns.
            nameEntity.setResource(nameEntity.getMiddleEntity());
            columnList.items.add(nameEntity);
            columnList.items.addAll(columnListEntity.items);
            columnList.checkIsEnd(columnListEntity);
            // Advancing the cursor here lets loadMore continue after this page.
            columnList.next_cursor = columnListEntity.next_cursor;
        }

        return columnListEntity;
    }

    private void onMoreError(ColumnListRequest moreRequest, Throwable throwable) throws Exception {
        // A failure still pushes whatever the earlier steps built, so the followed and recommended
        // sections stay visible.
        if (getReference() != null) {
            getReference().isListFinish(columnList.isTouchEnd());
            getReference().setData(columnList.items, false);
        }
        handleRequestError(throwable, moreRequest);
    }

    /**
     * Runs once on completion, after map has appended the page, and not once per emitted item.
     */
    private void onMoreLoaded() throws Exception {
        if (getReference() != null) {
            getReference().isListFinish(columnList.isTouchEnd());
            getReference().setData(columnList.items, false);
        }
    }

    /**
     * 分页加载更多
     */
    public void loadMore() {
        Bundle bundle = new Bundle();
        bundle.putString("cursor", columnList.getNextCursor());
        bundle.putString("limit", String.valueOf(columnList.getLimit()));
        bundle.putBoolean("isFollow", false);
        ColumnListRequest pageRequest = new ColumnListRequest(bundle);
        // Here observeOn comes before map, so appendPageItems changes columnList on the main
        // thread.
        pageRequest
                .toObservable()
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::appendPageItems)
                .doOnError(throwable -> onPageError(pageRequest, throwable))
                .doOnComplete(this::notifyPageLoaded)
                .subscribe(result -> { }, throwable -> { });
    }

    private ColumnListEntity appendPageItems(ColumnListEntity columnListEntity) throws Exception {
        if (columnListEntity != null && columnListEntity.items != null && !columnListEntity.items.isEmpty()) {
            // Later pages append only their columns, with no header entry.
            columnList.items.addAll(columnListEntity.items);
            columnList.checkIsEnd(columnListEntity);
            columnList.next_cursor = columnListEntity.next_cursor;
        }
        return columnListEntity;
    }

    private void onPageError(ColumnListRequest pageRequest, Throwable throwable) throws Exception {
        // A failed page only reports the error; the list and the view are left as they were.
        handleRequestError(throwable, pageRequest);
    }

    private void notifyPageLoaded() throws Exception {
        if (getReference() != null) {
            getReference().isListFinish(columnList.isTouchEnd());
            // The view is asked to refresh a changed range instead of receiving the list again,
            // because the items were appended to the list it already shows.
            getReference().notifyDataRangeChange();
        }
    }
}
