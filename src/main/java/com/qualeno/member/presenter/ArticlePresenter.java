package com.qualeno.member.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.ListDataView;
import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.member.api.ArticleRequest;
import com.qualeno.member.model.ArticleEntity;
import com.qualeno.member.model.ArticleListEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ArticlePresenter extends WeakHolder<ListDataView<ArticleEntity>> {

    private Disposable disposable;
    private ArticleListEntity list = new ArticleListEntity();

    public void loadArticles(boolean isRefresh) {
        // Cancel any request still in flight so a slow older page cannot land after this one.
        SchedulerProvider.dispose(disposable);
        Bundle bundle = new Bundle();
        // A refresh sends the first page's empty cursor, and the list is cleared only once that page
        // arrives, so a failed refresh keeps the items the view shows; any other call asks for the
        // page after the last one loaded.
        bundle.putString("cursor", isRefresh ? new ArticleListEntity().getNextCursor() : list.getNextCursor());
        final ListResponseCallback callback = new ListResponseCallback<>(list, getReference(), isRefresh);
        final ArticleRequest request = new ArticleRequest(bundle);
        disposable = request.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArticleListEntity>() {
            @Override
            public void accept(ArticleListEntity response) throws Exception {
                onSuccess(response);
            }

            public void onSuccess(ArticleListEntity response) throws Exception {
                callback.onResponse(response, false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onError(throwable);
            }

            public void onError(Throwable e) throws Exception {
                // The view keeps its items and is told that loading failed.
                e.printStackTrace();
                if (getReference() != null) {
                    getReference().onResponseError(request.parseError(e));
                }
            }
        });
    }
}
