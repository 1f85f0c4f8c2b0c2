/*
 * Pages through theme detail entries fetched by ThemeDetailVipRequest, keeping the loaded pages in
 * list so loadInitial can show them again without a request. Each loadThemeDetails call copies
 * args into a fresh bundle with the cursor, hands the previous subscription to
 * SchedulerProvider.dispose, and sends the main-thread response to ListResponseCallback or, on
 * failure, a parsed error to the view.
 */
package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.member.api.ThemeDetailVipRequest;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.member.model.detail.ThemeDetailListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ThemeDetailVipListPresenter extends WeakHolder<ListDataView<ThemeDetailEntity>> {
    private Disposable disposable;
    private ThemeDetailListEntity list;
    private Bundle args;

    public ThemeDetailVipListPresenter(Bundle args) {
        this.args = args;
        list = new ThemeDetailListEntity();
    }

    public void loadInitial() {
        // Null results mean nothing has loaded yet, so a first-page refresh starts; otherwise the
        // held rows and end-of-list state are shown again.
        if (list.getResults() == null) {
            loadThemeDetails(true);
        } else {
            getReference().setData(list.getResults(), true);
            getReference().isListFinish(list.isTouchEnd());
        }
    }

    public void loadThemeDetails(boolean isRefresh) {
        // Done before the field is reassigned below, so it acts on the subscription of the
        // previous call.
        SchedulerProvider.dispose(disposable);
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        // A refresh sends the first page's empty cursor; the list is cleared only once that page
        // arrives, so a failed refresh keeps the items the view shows.
        bundle.putString("cursor", isRefresh ? new ThemeDetailListEntity().getNextCursor() : list.getNextCursor());
        // Captures the current view and isRefresh, so the response updates this list and this
        // view.
        final ListResponseCallback callback = new ListResponseCallback<>(list, getReference(), isRefresh);
        final ThemeDetailVipRequest request = new ThemeDetailVipRequest(bundle);
        disposable = request.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ThemeDetailListEntity>() {
            @Override
            public void accept(ThemeDetailListEntity response) throws Exception {
                onSuccess(response);
            }

            public void onSuccess(ThemeDetailListEntity response) throws Exception {
                // A success goes to the callback, which updates list and the view together.
                callback.onResponse(response, false);
            }
        }, throwable -> {
            // The lambda is the error consumer; a failure is logged before the view hears of it.
            throwable.printStackTrace();
            // The view keeps its items and is told the request failed.
            if (getReference() != null) {
                // The request that failed parses its own error for the view.
                getReference().onResponseError(request.parseError(throwable));
            }
        });
    }

}
