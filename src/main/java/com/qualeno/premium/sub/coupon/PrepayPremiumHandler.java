/*
 * When its route fires, this router callback builds a CouponCopiedDialog, gives it the route's
 * extras as arguments, and hands it to DialogQueueManager's queue instead of showing it directly.
 */
package com.qualeno.premium.sub.coupon;

import android.util.Log;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.global.dialog2.DialogQueueManager;

/**
 * 兑换码解析
 */
public class PrepayPremiumHandler implements RouterCallback {
    @Override
    public void run(RouterContext context) {
        CouponCopiedDialog fragment = new CouponCopiedDialog();
        fragment.setArguments(context.getExtras());
        Log.i("dialog", "coupon");
        DialogQueueManager.instance.enqueue(fragment);
    }
}
