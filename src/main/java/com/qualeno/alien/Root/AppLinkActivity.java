/*
 * Opens an incoming deep link once the shared router has finished loading. doInitData polls on an
 * interval, and takeUntil and filter share the same condition, so exactly one tick reaches
 * onReady. That tick comes when the router reports loading finished or when the tick count passes
 * 15, whichever is first. openDeepLink then routes the Intent's data URI and closes the activity,
 * and a stream error also closes it.
 */
package com.qualeno.alien.Root;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.pelviza.router.Router;
import com.qualeno.alien.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class AppLinkActivity extends BaseActivity {

    @Override
    public int doGetContentViewId() {
        return R.layout.medusa_activity_empty;
    }

    @Override
    public void doInitData() {
        super.doInitData();

        SchedulerProvider.interval(100, TimeUnit.MILLISECONDS)
                .takeUntil(AppLinkActivity::isTimedOutOrReady)
                .filter(AppLinkActivity::isReady)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReady, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        finish();
                    }
                });
    }

    private static boolean isTimedOutOrReady(Long count) throws Exception {
        // A count above 15 ends the wait even while the router is still loading, so the link is
        // routed anyway.
        return Router.sharedRouter().isLoadingFinish() || count > 15;
    }

    private static boolean isReady(Long count) throws Exception {
        return Router.sharedRouter().isLoadingFinish() || count > 15;
    }

    private void onReady(Long count) throws Exception {
        openDeepLink();
    }

    private void openDeepLink() {
        final Uri uri = getIntent().getData();
        if (uri != null) {
            String uriString = uri.toString();
            if (uri.getHost() != null && uri.getHost().contains("qualeno.com")) {
                uriString = uriString.replace("wscn://", "https://");
            }
            // A non-empty openFrom query parameter is tracked as a LinkActive event.
            String from = uri.getQueryParameter("openFrom");
            if (!TextUtils.isEmpty(from)) {
                EventTracker.track(this, "LinkActive", from);
            }
            Log.i("uri", uriString);
            UrlRouter.route(uriString, this);
            finish();
        } else {
            finish();
        }
    }
}
