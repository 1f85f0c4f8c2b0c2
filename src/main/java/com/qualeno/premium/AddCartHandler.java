/*
 * Router callback that, once the user is signed in, either starts a recurring-payment contract or
 * submits a cart order built from the route's extras.
 */
package com.qualeno.premium;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.router.RouterCallback;
import com.pelviza.router.RouterContext;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.order.api.EntrustPayApi;
import com.qualeno.premium.main.cart.OrderNavigator;

public class AddCartHandler implements RouterCallback {
    @Override
    public void run(RouterContext context) {
        // If the login check fails, the handler returns without submitting anything.
        if (!AccountManager.getInstance().checkLoginAndNavigate(context.getContext(), true, null)) {
            return;
        }
        Bundle extras = context.getExtras();
        // A pay_type of "reusable" takes the contract path, with product_id turned into a string.
        // Any other value, including a missing one, submits the order with is_immediate defaulting
        // to false.
        if (TextUtils.equals("reusable", extras.getString("pay_type"))) {
            EntrustPayApi.startContract(extras.getInt("spu_id"), extras.getInt("product_id") + "", null);
        } else {
            OrderNavigator.submitCartOrder(extras, extras.getBoolean("is_immediate", false), "");
        }
    }
}
