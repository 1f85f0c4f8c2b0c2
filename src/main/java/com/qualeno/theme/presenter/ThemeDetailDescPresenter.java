/*
 * Loads a theme's description using the constructor's arguments, toggles its push setting, and
 * fetches order products for the same theme. loadDesc stores the description in desc as it arrives
 * and shows it once the combined stream completes. desc is shared with togglePush, which reads and
 * flips its is_push flag, so togglePush needs loadDesc to have delivered a description first.
 */
package com.qualeno.theme.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ThemePushApi;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.order.api.OrderProductsRequest;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.rpc.RequestCallback;
import com.qualeno.theme.api.ThemeDetailDescRequest;
import com.qualeno.theme.entity.ThemeDetailDescEntity;
import com.qualeno.theme.view.ThemeDetailDescCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

@SuppressWarnings({"ResultOfMethodCallIgnored"})
public class ThemeDetailDescPresenter extends WeakHolder<ThemeDetailDescCallback> {
    private Bundle args;
    private ThemeDetailDescEntity desc;

    public ThemeDetailDescPresenter(Bundle args) {
        this.args = args;
    }

    public void loadDesc() {
        Bundle arg = new Bundle();
        if (this.args != null) {
            arg.putAll(this.args);
        }
        ThemeDetailDescRequest request = new ThemeDetailDescRequest(null, arg);
        // doOnNext saves each description so that both the completion path and the error path can
        // show it.
        Observable<ThemeDetailDescEntity> descSource = request.toObservable()
                .doOnNext(output -> {
                    setDesc(output);
                });
        Observable<?> source = SchedulerProvider.combine(descSource, SchedulerProvider.observableOf(""));
        source.subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                }, throwable -> {
                    handleError(throwable);
                }, () -> {
                    deliverDesc();
                });
    }

    private void setDesc(ThemeDetailDescEntity description) throws Exception {
        this.desc = description;
    }

    private void handleError(Throwable throwable) throws Exception {
        // On error, a description that is already stored, possibly from an earlier load, is still
        // shown; if none is stored, the view is left unchanged.
        if (desc != null) {
            getReference().showDescription(desc);
        }
    }

    private void deliverDesc() throws Exception {
        getReference().showDescription(desc);
    }

    public void togglePush() {
        Bundle args = new Bundle();
        if (this.args != null) {
            args.putAll(this.args);
        }
        // The request asks for the opposite of the current push state, and the local flag is
        // flipped only in the success handler, after the server accepts.
        args.putBoolean("isPush", !desc.is_push);
        new ThemePushApi(args).toObservable().subscribeOn(SchedulerProvider.backgroundScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    desc.is_push = !desc.is_push;
                    getReference().refreshDescription(desc);
                });
    }

    public void loadOrderProducts() {
        // The theme id comes from the "nid" key of the constructor's arguments and is sent with
        // the type "theme"; failures are ignored.
        String nid = args.getString("nid");
        new OrderProductsRequest(new RequestCallback<List<OrderProductEntity>>() {
            @Override
            public void onSuccess(List<OrderProductEntity> data, boolean fromServer) {
                getReference().showOrderProducts(data);
            }

            @Override
            public void onFailure(int code, String message) {
            }
        }, nid, "theme").start();
    }
}
