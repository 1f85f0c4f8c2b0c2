/*
 * Pages through theme detail entries for a ListDataView, keeping the loaded pages in list and
 * feeding each main-thread response through ListResponseCallback. loadInitial shows the held
 * results again to a view or, if nothing has loaded yet, starts a refresh. Each loadThemeDetails
 * call builds its bundle from args plus the paging cursor and hands the previous subscription to
 * SchedulerProvider.dispose before it subscribes again.
 */
package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.BasePresenter;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.member.api.ThemeDetailRequest;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.member.model.detail.ThemeDetailListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ThemeDetailListPresenter extends BasePresenter<ListDataView<ThemeDetailEntity>> {

    private Disposable disposable;
    private ThemeDetailListEntity list;
    private Bundle args;

    public ThemeDetailListPresenter(Bundle args) {
        list = new ThemeDetailListEntity();
        this.args = args;
    }

    public void loadInitial() {
        // Null results mean no page has arrived yet; otherwise the held rows and their end-of-list
        // state are shown again without a request.
        if (list.getResults() == null) {
            loadThemeDetails(true);
        } else {
            getReference().setData(list.getResults(), true);
            getReference().isListFinish(list.isTouchEnd());
        }
    }

    public void loadThemeDetails(boolean isRefresh) {
        // Runs before the field is reassigned, so it is always the previous request's subscription
        // that is passed on.
        SchedulerProvider.dispose(disposable);
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        // Written after putAll, so a "cursor" key in args is always replaced. A refresh sends the
        // first page's empty cursor; the list is cleared only once that page arrives, so a failed
        // refresh keeps the items the view shows.
        bundle.putString("cursor", isRefresh ? new ThemeDetailListEntity().getNextCursor() : list.getNextCursor());
        // The view is read now and captured with isRefresh, so the callback later works against
        // this list and this view.
        final ListResponseCallback callback = new ListResponseCallback<>(list, getReference(), isRefresh);
        final ThemeDetailRequest request = new ThemeDetailRequest(bundle);
        disposable = request.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ThemeDetailListEntity>() {
            @Override
            public void accept(ThemeDetailListEntity response) throws Exception {
                onSuccess(response);
            }

            public void onSuccess(ThemeDetailListEntity response) throws Exception {
                // A success goes to the shared callback, which updates list and the view together.
                callback.onResponse(response, false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                // The view keeps whatever it already shows and is told the request failed.
                e.printStackTrace();
                // The view is read again when the error arrives and skipped if it is null.
                if (getReference() != null) {
                    // The same request that failed turns the throwable into what the view shows.
                    getReference().onResponseError(request.parseError(e));
                }
            }
        });
    }
}
