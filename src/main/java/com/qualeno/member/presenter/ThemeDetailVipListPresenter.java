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

/**
 * Pages theme details through ThemeDetailVipRequest; no VIP flag is added to the request args.
 */
public class ThemeDetailVipListPresenter extends WeakHolder<ListDataView<ThemeDetailEntity>> {
    private Disposable disposable;
    private ThemeDetailListEntity list;
    private Bundle args;

    public ThemeDetailVipListPresenter(Bundle args) {
        this.args = args;
        list = new ThemeDetailListEntity();
    }

    /**
     * Replays cached results when present, so a rebuilt view does not trigger a network call.
     */
    public void loadInitial() {
        if (list.getResults() == null) {
            loadThemeDetails(true);
        } else {
            getReference().setData(list.getResults(), true);
            getReference().isListFinish(list.isTouchEnd());
        }
    }

    public void loadThemeDetails(boolean isRefresh) {
        SchedulerProvider.dispose(disposable);
        Bundle bundle = new Bundle();
        // Args go in before the cursor, so the cursor always comes from the list.
        if (args != null) {
            bundle.putAll(args);
        }
        if (isRefresh) {
            list.clear();
        }
        // After a refresh clear this is the first-page cursor; otherwise it continues from the
        // last page.
        bundle.putString("cursor", list.getNextCursor());
        final ListResponseCallback callback = new ListResponseCallback<>(list, getReference());
        disposable = new ThemeDetailVipRequest(bundle).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ThemeDetailListEntity>() {
            @Override
            public void accept(ThemeDetailListEntity response) throws Exception {
                onSuccess(response);
            }

            public void onSuccess(ThemeDetailListEntity response) throws Exception {
                callback.onResponse(response, false);
            }
        }, Throwable::printStackTrace);
    }

}
