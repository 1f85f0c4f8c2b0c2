/*
 * Runs an Alipay payment off the main thread and turns the SDK's answer into app-wide pay events.
 * pay feeds the order string from the entity's aliapp field into an Rx chain. executePay calls the
 * SDK on the io scheduler, and the result or error is handled on the main thread. Every outcome
 * posts PAY_SUCCESS or PAY_FAIL on LiveDataBus, so callers learn the result from those events
 * rather than from a return value.
 */
package com.qualeno.defaultpaybridge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.obvilin.observer.LiveDataBus;
import com.qualeno.baseorder.pay.PayBridge;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.helper.utils.crash.ErrorReporter;
import com.qualeno.helper.utils.executor.SchedulerProvider;
import com.qualeno.helper.utils.event.EventKeys;
import com.qualeno.helper.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class AliPayBridge implements PayBridge {

    @Override
    public void pay(Context context, WXPayEntity wxPayEntity) {

        SchedulerProvider.just(wxPayEntity.aliapp.order_string)
                .map(s -> executePay(context, s))
                .subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> handlePayResult(map), error -> handlePayError(error));
    }

    /**
     * The context must be an Activity, because PayTask is built from one; a ClassCastException
     * thrown here goes down the Rx error path to handlePayError.
     */
    private static Map executePay(Context context, String alipayInfo) throws Exception {
        PayTask alipay = new PayTask((Activity) context);
        return alipay.payV2(alipayInfo, false);
    }

    /**
     * Runs on the main thread and maps the SDK result to an event; a null map counts as a failure.
     */
    private static void handlePayResult(Map map) throws Exception {
        if (map == null) {
            LiveDataBus.getInstance().postUpdate(EventKeys.PAY_FAIL);
            return;
        }

        // "9000" is the success status of the Alipay SDK
        if (TextUtils.equals((String) map.get("resultStatus"), "9000")) {
            LiveDataBus.getInstance().postUpdate(EventKeys.PAY_SUCCESS);
        } else {
            LiveDataBus.getInstance().postUpdate(EventKeys.PAY_FAIL);
            // On any non-success status the SDK's memo text is shown to the user as well as
            // posting PAY_FAIL.
            ToastUtils.show((String) map.get("memo"));
        }
    }

    /**
     * Errors are logged and reported, and PAY_FAIL is posted on this path.
     */
    private static void handlePayError(Throwable error) throws Exception {
        LiveDataBus.getInstance().postUpdate(EventKeys.PAY_FAIL);
        error.printStackTrace();
        ErrorReporter.report(error);
    }
}
