/*
 * Fetches one interactive's details and reports them to the view on the main thread.
 * loadInteractiveByIds first sends a vote request with the given ids, and when it succeeds fetches
 * the details again through the same path. Errors on either request are only printed.
 */
package com.qualeno.interactive.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.interactive.api.InteractiveDetailRequest;
import com.qualeno.interactive.api.VoteRequest;
import com.qualeno.interactive.contract.InteractiveView;
import com.qualeno.interactive.model.InteractiveEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class InteractivePresenter extends WeakHolder<InteractiveView> {
    private Bundle args;

    public InteractivePresenter(Bundle args) {
        this.args = args;
    }

    public void load() {
        loadInteractive();
    }

    private void loadInteractive() {
        Bundle bundle = new Bundle();
        // All arguments are passed through unchanged as the request parameters.
        if (args != null) bundle.putAll(args);
        new InteractiveDetailRequest(bundle).toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showInteractive, InteractivePresenter::logInteractiveError);
    }

    private void showInteractive(InteractiveEntity interactiveEntity) throws Exception {
        getReference().onInteractiveReady(interactiveEntity);
    }

    private static void logInteractiveError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public void loadInteractiveByIds(String ids) {
        Bundle bundle = new Bundle();
        bundle.putString("ids", ids);
        // putAll runs after "ids" is set, so an "ids" key in args replaces the passed value.
        if (args != null) bundle.putAll(args);
        // No observeOn here, so onIdsLoaded runs on whatever thread the request emits on;
        // loadInteractive moves the view callback to the main thread itself.
        new VoteRequest(bundle).toObservable()
                .subscribe(this::onIdsLoaded, InteractivePresenter::logIdsError);
    }

    /**
     * The vote response is ignored; it only triggers a fresh detail load.
     */
    private void onIdsLoaded(InteractiveEntity interactiveEntity) throws Exception {
        //获取互动详情
        loadInteractive();
    }

    private static void logIdsError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }
}
