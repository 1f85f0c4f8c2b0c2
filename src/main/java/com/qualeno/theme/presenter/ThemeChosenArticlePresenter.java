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
     * Replaced wholesale by setTabList after each successful fetch, so it is reassigned rather
     * than only mutated.
     */
    private ThemeTabListEntity tabList = new ThemeTabListEntity();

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
        // setTabList can store null when convertToTabList returns null for an empty response, so
        // the field is rebuilt here before use.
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
        // The callback is bound to the list instance that exists now; setTabList later swaps the
        // field, so publish passes the new list while the callback still holds the old one.
        final ListResponseCallback<ThemeTabListEntity> callback = new ListResponseCallback<>(tabList, getReference());
        source.subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(this::setTabList)
                .doOnError(throwable -> handleFetchError(request, throwable))
                .doOnComplete(() -> publish(callback))
                .subscribe();
    }

    private void setTabList(ThemeTabListEntity tabList) throws Exception {
        this.tabList = tabList;
    }

    private void handleFetchError(ThemeChosenArticleRequest request, Throwable throwable) throws Exception {
        handleError(request, throwable);
    }

    private void publish(ListResponseCallback<ThemeTabListEntity> callback) throws Exception {
        callback.onSuccess(tabList, false);
    }


    /**
     * Wraps each article as a tab entry of type 6 inside a list of type 2; returns null for a null
     * or empty response.
     */
    private ThemeTabListEntity convertToTabList(ThemeChosenArticleListEntity output) {
        if (output == null || output.items == null || output.items.isEmpty()) return null;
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
