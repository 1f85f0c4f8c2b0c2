/*
 * Builds one tab list from four requests (theme list, chosen articles, theme groups and theme
 * details), converting each result to a ThemeTabListEntity. loadAll runs the four requests
 * together and collects their converted pages. Once all succeed, it merges them into one list and
 * hands it to a ListResponseCallback bound to tabList and the view. loadDetailTab fetches the next
 * detail page by tabList's cursor and publishes each converted page separately. The subscription
 * field tracks only the merged load.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.pelviza.network.ResponseException;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.api.ThemeChosenArticleRequest;
import com.qualeno.theme.api.ThemeDetailRequest;
import com.qualeno.theme.api.ThemeGroupListRequest;
import com.qualeno.theme.api.ThemeListRequest;
import com.qualeno.theme.converter.ThemeChosenArticleConverter;
import com.qualeno.theme.converter.ThemeDetailListConverter;
import com.qualeno.theme.converter.ThemeDetailTabConverter;
import com.qualeno.theme.converter.ThemeGroupConverter;
import com.qualeno.theme.converter.ThemeListConverter;
import com.qualeno.theme.converter.ThemeTabListMerger;
import com.qualeno.theme.entity.ThemeChosenArticleListEntity;
import com.qualeno.theme.entity.ThemeGroupListEntity;
import com.qualeno.theme.entity.ThemeListEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;
import com.qualeno.theme.view.ThemeTabListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ThemeTabMergePresenter extends WeakHolder<ThemeTabListView> {
    private ThemeTabListEntity tabList = new ThemeTabListEntity();
    private Disposable subscription;

    public void showData() {
        if (tabList.getResults() == null) {
            loadAll();
        } else {
            getReference().setData(tabList.getResults(), true);
            getReference().isListFinish(tabList.isTouchEnd());
        }
    }

    @SuppressWarnings("unchecked")
    public void loadAll() {
        // tabList is cleared before the requests start, so a repeated loadAll rebuilds the whole
        // list rather than appending to it.
        tabList.clear();
        ThemeListRequest request = new ThemeListRequest();
        Observable<ThemeTabListEntity> themePageSource = request.toObservable().map(entity -> ThemeTabMergePresenter.convertThemeList(entity));

        Observable<ThemeTabListEntity> chosenSource = new ThemeChosenArticleRequest().toObservable()
                .map(output -> ThemeTabMergePresenter.convertChosenArticles(output));

        Observable<ThemeTabListEntity> groupSource = new ThemeGroupListRequest().toObservable()
                .map(entity -> ThemeTabMergePresenter.convertGroupList(entity));

        // This detail request gets an empty bundle, so unlike loadDetailTab it carries no cursor.
        Observable<ThemeTabListEntity> detailSource = new ThemeDetailRequest(new Bundle()).toObservable()
                .map(entity -> ThemeTabMergePresenter.convertDetailList(entity));

        mergeSources(request, themePageSource,
                chosenSource,
                groupSource,
                detailSource);
    }

    private static ThemeTabListEntity convertThemeList(ThemeListEntity entity) throws Exception {
        return new ThemeListConverter().toTabList(entity);
    }

    private static ThemeTabListEntity convertChosenArticles(ThemeChosenArticleListEntity output) throws Exception {
        return new ThemeChosenArticleConverter().toTabList(output);
    }

    private static ThemeTabListEntity convertGroupList(ThemeGroupListEntity entity) throws Exception {
        return new ThemeGroupConverter().toTabList(entity);
    }

    private static ThemeTabListEntity convertDetailList(ThemeDetailListEntity entity) throws Exception {
        return new ThemeDetailListConverter().toTabList(entity);
    }

    private void mergeSources(ThemeListRequest request, Observable<ThemeTabListEntity>... sources) {
        // Only one merged load is tracked; the previous one is passed to SchedulerProvider.dispose
        // before subscription is replaced.
        if (subscription != null) {
            SchedulerProvider.dispose(new Disposable[]{subscription});
        }
        // results is new for each call and is filled on the main thread in the order the sources
        // emit, not the order in which they are listed.
        List<ThemeTabListEntity> results = new ArrayList<>();
        final ListResponseCallback<ThemeTabListEntity> callback = new ListResponseCallback<>(tabList, getReference());
        // mergeArrayDelayError lets every source finish before it reports an error. If any source
        // fails, onError runs instead of onComplete, so publishMerged is skipped and the collected
        // pages are discarded. Errors from every source are parsed with the theme list request.
        subscription = Observable.mergeArrayDelayError(sources).subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(results::add,
                        e -> handleSourceError(request, e),
                        () -> publishMerged(callback, results));
    }

    private void handleSourceError(ThemeListRequest request, Throwable throwable) throws Exception {
        handleError(request, throwable);
    }

    private static void publishMerged(ListResponseCallback<ThemeTabListEntity> callback, List<ThemeTabListEntity> results) throws Exception {
        callback.onSuccess(new ThemeTabListMerger().mergeTabLists(results), false);
    }

    @SuppressWarnings("unchecked")
    public void loadDetailTab() {
        Bundle args = new Bundle();
        // Continues from tabList's current cursor and converts with ThemeDetailTabConverter, not
        // the ThemeDetailListConverter that loadAll uses.
        args.putString("cursor", tabList.getNextCursor());
        ThemeDetailRequest request = new ThemeDetailRequest(args);
        Observable<ThemeTabListEntity> source = request.toObservable()
                .map(entity -> ThemeTabMergePresenter.convertDetailAsTab(entity));
        final ListResponseCallback<ThemeTabListEntity> callback = new ListResponseCallback<>(tabList, getReference());
        source.subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(entity -> ThemeTabMergePresenter.publishEntity(callback, entity))
                .doOnError(throwable -> handleRefreshError(request, throwable))
                .subscribe();
    }

    private static ThemeTabListEntity convertDetailAsTab(ThemeDetailListEntity entity) throws Exception {
        return new ThemeDetailTabConverter().toTabList(entity);
    }

    private static void publishEntity(ListResponseCallback<ThemeTabListEntity> callback, ThemeTabListEntity entity) throws Exception {
        callback.onSuccess(entity, false);
    }

    private void handleRefreshError(ThemeDetailRequest request, Throwable throwable) throws Exception {
        handleError(request, throwable);
    }

    private void handleError(ParamRequest request, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            try {
                getReference().onResponseError(request.parseError((ResponseException) throwable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The stack trace is printed for every error, including errors already reported to the
        // view.
        throwable.printStackTrace();
    }

    public boolean hasMore() {
        // Returns tabList's isTouchEnd flag unchanged, or false when tabList is null.
        return tabList != null && tabList.isTouchEnd();
    }
}
