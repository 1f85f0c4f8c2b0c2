/*
 * Loads pages of theme detail items into detailList and delivers each response through a
 * ListResponseCallback bound to that list and the view. Requests run on the background scheduler,
 * and results arrive on the Android main thread. Server errors are parsed by the request and
 * reported to the view.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.pelviza.network.ResponseException;
import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.theme.api.ThemeDetailRequest;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;
import com.qualeno.theme.entity.detail.ThemeDetailListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

@SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
public class ThemeDetailListPresenter extends WeakHolder<ListDataView<ThemeDetailEntity>> {
    private ThemeDetailListEntity detailList = new ThemeDetailListEntity();

    public void showData() {
        if (detailList.getResults() == null) {
            // Unlike loadPage(true), this first load does not clear detailList, and it runs only
            // when getResults() is null.
            loadPage(false);
        } else {
            getReference().setData(detailList.getResults(), true);
            getReference().isListFinish(detailList.isTouchEnd());
        }
    }

    public void loadPage(boolean clear) {
        // The request sends only the cursor; no other arguments are added.
        Bundle args = new Bundle();
        if (clear) {
            detailList.clear();
        }
        args.putString("cursor", detailList.getNextCursor());
        ThemeDetailRequest request = new ThemeDetailRequest(args);
        ListResponseCallback<ThemeDetailListEntity> callback = new ListResponseCallback<>(detailList, getReference());
        request.toObservable().subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> callback.onSuccess(entity, false),
                        throwable -> handleError(request, throwable));
    }

    private void handleError(ThemeDetailRequest request, Throwable throwable) throws Exception {
        // Only a ResponseException is reported to the view, and other errors are dropped; if
        // parsing the error fails, the exception is printed instead.
        if (throwable instanceof ResponseException) {
            try {
                getReference().onResponseError(request.parseError((ResponseException) throwable));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
