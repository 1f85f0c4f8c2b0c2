/*
 * Loads a cursor-paged company list for a search screen and the filter groups that narrow it,
 * reporting to the view from getReference. loadFilters fetches and stores the filters and
 * setKeyword stores the keyword. Each loadCompanies call sends both with the next cursor and hands
 * the response to a ListResponseCallback built around the one companies list the presenter keeps.
 * Filters only take part once loadFilters has succeeded.
 */
package com.qualeno.it.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.it.model.CompanyEntity;
import com.qualeno.it.model.CompanyListEntity;
import com.qualeno.it.model.SearchFilterListEntity;
import com.qualeno.it.request.CompanyListRequest;
import com.qualeno.it.request.SearchFilterRequest;
import com.qualeno.it.view.CompanyListView;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CompanySearchPresenter extends WeakHolder<CompanyListView> {

    private Disposable subscription;

    private List<SearchFilterListEntity> filters;
    private String keyword;
    private CompanyListEntity companies = new CompanyListEntity();

    public void loadCompanies(boolean isRefresh) {
        // Disposing the previous subscription first means only the latest request can deliver
        // results, so a slower earlier page cannot arrive after a newer one.
        SchedulerProvider.disposeAll(subscription);
        Bundle bundle = new Bundle();
        if (isRefresh) {
            // The list is cleared before getNextCursor is read below, so a refresh requests with
            // the cursor of the emptied list rather than the one left by the last page.
            companies.clear();
        }
        if (filters != null) {
            for (SearchFilterListEntity filter : filters) {
                // Every filter group adds its key even when nothing is selected, and in that case
                // the value is an empty string.
                bundle.putString(filter.filterKey, filter.getFilterString());
            }
        }
        if (!TextUtils.isEmpty(keyword)) {
            bundle.putString("name", keyword);
        }
        bundle.putString("cursor", companies.getNextCursor());
        final ListResponseCallback<CompanyListEntity> responseCallback = new ListResponseCallback<>(companies, getReference());
        CompanyListRequest request = new CompanyListRequest(bundle);
        subscription = request.observable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CompanyListEntity>() {
            @Override
            public void accept(CompanyListEntity entity) throws Exception {
                responseCallback.handle(entity, false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The request failed; the current list stays as it is.
            }
        });
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The filter request is not stored in subscription, so loadCompanies never cancels it.
     */
    public void loadFilters() {
        SearchFilterRequest filterRequest = new SearchFilterRequest();
        filterRequest.observable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SearchFilterListEntity>>() {
            @Override
            public void accept(List<SearchFilterListEntity> entities) throws Exception {
                filters = entities;
                getReference().showFilters(filters);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The request failed; no filters are stored or shown.
            }
        });
    }
}
