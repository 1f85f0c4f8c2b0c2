/*
 * Builds the extra map sent with a payment, which holds only app_category taken from a string
 * resource.
 */
package com.qualeno.order.coupon;

import android.text.TextUtils;

import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;

import java.util.HashMap;
import java.util.Map;

public class PayParams {

    public static Map<String, String> buildPayParams() {
        Map<String, String> passBack = new HashMap<>();
        String appName = ResourceUtils.getString(R.string.order_pay_app_category);
        // An empty resource leaves the map empty instead of sending a blank app_category.
        if (!TextUtils.isEmpty(appName)) {
            passBack.put("app_category", appName);
        }
        return passBack;
    }
}
