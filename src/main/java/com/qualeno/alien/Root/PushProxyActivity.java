/*
 * Relays a push notification tap to the page named by its uri extra and makes sure the main
 * activity exists first. Like the deep link flow, doInitData waits until the shared router
 * finishes loading or more than 15 ticks pass, then calls response once. response opens
 * MainActivity at tab 0 if it is not on the activity stack. It then polls every 20 ms until
 * MainActivity is there or more than 5 ticks pass, routes the URL and finishes.
 */
package com.qualeno.alien.Root;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.router.Router;
import com.qualeno.alien.R;
import com.qualeno.baseui.base.BaseActivity;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.analytics.EventTracker;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.executor.SchedulerProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class PushProxyActivity extends BaseActivity {

    @Override
    public int doGetContentViewId() {
        return R.layout.medusa_activity_push_proxy;
    }

    @Override
    public void doInitData() {
        super.doInitData();

        SchedulerProvider.interval(100, TimeUnit.MILLISECONDS)
                .takeUntil(aLong -> Router.sharedRouter().isLoadingFinish() || aLong > 15)
                .filter(aLong -> Router.sharedRouter().isLoadingFinish() || aLong > 15)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> response(), new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private void response() {
        try {
            String targetUrl = getIntent().getStringExtra("uri");
            String type = getIntent().getStringExtra("type");
            String oldType = "wscn_huawei";
            // A missing type extra is treated as the oldType value.
            if (TextUtils.isEmpty(type)) {
                type = oldType;
            }
            if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                goMainActivity(this, 0);
            }
            else if (!TextUtils.isEmpty(getIntent().getAction()) && TextUtils.equals(type, oldType)) {
                finish();
                return;
            }

            // Waits until a newly opened MainActivity is on the stack before routing, or routes
            // anyway after 5 ticks.
            SchedulerProvider.interval(20, TimeUnit.MILLISECONDS)
                    .takeUntil(aLong -> ActivityStack.getInstance().hasActivity(MainActivity.class)  || aLong > 5)
                    .filter(aLong -> ActivityStack.getInstance().hasActivity(MainActivity.class) || aLong > 5)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // Only a non-empty uri is routed, with source set to push in the Bundle;
                        // the activity finishes either way.
                        if (!TextUtils.isEmpty(targetUrl)) {
                            EventTracker.track(this, "click notification");
                            Bundle bundle = new Bundle();
                            bundle.putString("source", "push");
                            UrlRouter.routeWithBundle(targetUrl,this, bundle);
                        }
                        finish();
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void goMainActivity(Context context, int defaultPosition) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", defaultPosition);
        ActivityNavigator.openActivity(context, MainActivity.class, bundle);
    }
}
