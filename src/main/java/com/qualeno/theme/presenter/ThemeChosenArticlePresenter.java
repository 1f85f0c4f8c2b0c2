package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.pelviza.network.ResponseException;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.theme.api.ThemeChosenArticleRequest;
import com.qualeno.theme.entity.ThemeChosenArticleListEntity;
import com.qualeno.theme.entity.ThemeTabEntity;
import com.qualeno.theme.entity.ThemeTabListEntity;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.view.ThemeTabListView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class ThemeChosenArticlePresenter extends WeakHolder<ThemeTabListView> {
    /**
     * Kept as the same instance across fetches; each fetched page is handed to the list callback
     * bound to it.
     */
    private ThemeTabListEntity tabList = new ThemeTabListEntity();
    /** Latest page fetched, handed to the callback on completion. */
    private ThemeTabListEntity fetchedPage;

    public void showData() {
        if (tabList.getResults() == null) {
            loadPage(true);
        } else {
            getReference().setData(tabList.getResults(), true);
            getReference().isListFinish(tabList.isTouchEnd());
        }
    }

    @SuppressWarnings("unchecked")
    public void loadPage(final boolean clear) {
        // The field is rebuilt here before use if it is ever missing.
        if (tabList == null) {
            tabList = new ThemeTabListEntity();
        }
        if (clear) {
            tabList.clear();
        }
        Bundle args = new Bundle();
        args.putString("limit", "" + tabList.getLimit());
        args.putString("cursor", tabList.getNextCursor());

        ThemeChosenArticleRequest request = new ThemeChosenArticleRequest(args);
        Observable<ThemeTabListEntity> source = request.toObservable()
                .map(this::convertToTabList);
        // The callback is bound to the list instance that exists now; publish passes it the page
        // stored by setTabList.
        final ListResponseCallback<ThemeTabListEntity> callback = new ListResponseCallback<>(tabList, getReference());
        source.subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setTabList)
                .doOnError(throwable -> handleFetchError(request, throwable))
                .doOnComplete(() -> publish(callback))
                .subscribe();
    }

    private void setTabList(ThemeTabListEntity tabList) throws Exception {
        this.fetchedPage = tabList;
    }

    private void handleFetchError(ThemeChosenArticleRequest request, Throwable throwable) throws Exception {
        handleError(request, throwable);
    }

    private void publish(ListResponseCallback<ThemeTabListEntity> callback) throws Exception {
        callback.onSuccess(fetchedPage, false);
    }


    /**
     * Wraps each article as a tab entry of type 6 inside a list of type 2; returns an empty list
     * for a null or empty response.
     */
    private ThemeTabListEntity convertToTabList(ThemeChosenArticleListEntity output) {
        if (output == null || output.items == null || output.items.isEmpty()) {
            ThemeTabListEntity empty = new ThemeTabListEntity();
            empty.setType(2);
            empty.setResults(new ArrayList<>());
            return empty;
        }
        int size = output.items.size();
        List<ThemeTabEntity> entities = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ResourceArticleEntity resourceArticleEntity = output.items.get(i);
            ThemeTabEntity entity = new ThemeTabEntity();
            entity.setEntity(resourceArticleEntity);
            entity.setType(6);
            entities.add(entity);
        }
        ThemeTabListEntity tabList = new ThemeTabListEntity();
        tabList.setType(2);
        tabList.setResults(entities);
        tabList.next_cursor = output.next_cursor;
        return tabList;
    }

    private void handleError(ParamRequest request, Throwable throwable) {
        if (throwable instanceof ResponseException) {
            try {
                getReference().onResponseError(request.parseError((ResponseException) throwable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
