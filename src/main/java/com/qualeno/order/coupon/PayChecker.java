/*
 * Checks to run before a payment. One checks through UMShareAPI that the SHARE_MEDIA.WEIXIN app is
 * installed, and the other checks that the account balance covers a price. Each shows a toast when
 * its check fails and returns the result as a boolean.
 */
package com.qualeno.order.coupon;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.R;

public class PayChecker {
    public static boolean checkWechatInstalled(Activity activity) {
        // A null or destroyed activity counts as not installed and never reaches UMShareAPI, so
        // the toast still shows.
        boolean installed = activity != null && !activity.isDestroyed() && UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN);
        if (!installed) {
            ToastUtils.show(ResourceUtils.getString(R.string.order_install_wechat_first));
        }
        return installed;
    }

    public static boolean checkBalanceSufficient(int price) {
        boolean sufficient = false;
        try {
            String balanceString = AccountManager.getInstance().getBalance();
            double balance = 0;
            try {
                // A balance string that does not parse leaves balance at 0. Any positive price
                // then fails, while a price of 0 still passes.
                balance = Double.parseDouble(balanceString);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Compares the int price with the double balance. A balance of "12.5" covers a price
            // of 12 but not 13.
            sufficient = balance >= price;
            if (!sufficient) {
                ToastUtils.show(ResourceUtils.getString(R.string.order_no_balance_select_orther_pay_way));
            }
        } catch (NumberFormatException e) {
            ToastUtils.show(ResourceUtils.getString(R.string.order_data_exception));
        }
        return sufficient;
    }
}
