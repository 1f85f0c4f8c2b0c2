/*
 * Pages through theme detail entries for a ListDataView using ThemeDetailRequest with an extra
 * "is_vip_stream" flag, holding the loaded pages in list. loadInitial shows the held results again
 * or starts a first-page refresh when none exist. Each loadThemeDetails call builds its bundle
 * from args, the cursor and the flag, hands the previous subscription to
 * SchedulerProvider.dispose, and routes the main-thread result to ListResponseCallback or a parsed
 * error to the view.
 */
package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.member.api.ThemeDetailRequest;
import com.qualeno.member.model.detail.ThemeDetailEntity;
import com.qualeno.member.model.detail.ThemeDetailListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ThemeDetailVipPresenter extends WeakHolder<ListDataView<ThemeDetailEntity>> {
    private Disposable disposable;
    private ThemeDetailListEntity list;
    private Bundle args;

    public ThemeDetailVipPresenter(Bundle args) {
        this.args = args;
        list = new ThemeDetailListEntity();
    }

    public void loadInitial() {
        // Null results mean no page has arrived, so a refresh starts; otherwise the held rows and
        // end-of-list state are shown again.
        if (list.getResults() == null) {
            loadThemeDetails(true);
        } else {
            getReference().setData(list.getResults(), true);
            getReference().isListFinish(list.isTouchEnd());
        }
    }

    public void loadThemeDetails(boolean isRefresh) {
        // Runs before the field is reassigned, so it acts on the previous call's subscription.
        SchedulerProvider.dispose(disposable);
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        // A refresh takes the cursor of an empty list, so the old last page's cursor is not sent;
        // the loaded list is only cleared once the new first page arrives.
        bundle.putString("cursor", isRefresh ? new ThemeDetailListEntity().getNextCursor() : list.getNextCursor());
        // Written after putAll, so it always replaces any "is_vip_stream" value in args;
        // ThemeDetailListPresenter sends the same request class without it.
        bundle.putBoolean("is_vip_stream", true);
        // Captures the current view and isRefresh, so the response updates this list and this
        // view.
        final ListResponseCallback callback = new ListResponseCallback<>(list, getReference(), isRefresh);
        final ThemeDetailRequest request = new ThemeDetailRequest(bundle);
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
            throwable.printStackTrace();
            // The view keeps its items and is told the request failed.
            if (getReference() != null) {
                // The request that failed parses its own error for the view.
                getReference().onResponseError(request.parseError(throwable));
            }
        });
    }

}
