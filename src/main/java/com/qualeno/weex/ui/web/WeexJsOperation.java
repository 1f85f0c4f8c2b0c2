/*
 * Exposes methods to scripts in the web view through @JavascriptInterface. Those calls do not
 * arrive on the main thread, so view work is posted to the web view. Starring a fund runs a
 * network call on the IO scheduler and delivers the outcome to the success or error action on the
 * main thread. The transaction and star calls first pass a login check and do nothing if it fails.
 */
package com.qualeno.weex.ui.web;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.qualeno.weex.entity.optional.StarFund;
import com.qualeno.weex.rest.ApiUtil;
import com.qualeno.weex.rest.api.wscn_only.WscnApi;
import com.qualeno.weex.ui.funds.FundsDetailActivity;
import com.qualeno.weex.utils.ActivityLauncher;
import com.qualeno.weex.utils.AnimLogger;
import com.qualeno.weex.utils.WeexUtil;
import com.qualeno.weex.widget.WeexWebView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeexJsOperation {


    private BaseWebActivity mActivity;
    /**
     * The activity is used for login checks, launching screens and finishing, and the web view is
     * used for posting work.
     */
    WeexWebView weexWebView;

    public WeexJsOperation(BaseWebActivity activity, WeexWebView weexWebView) {
        this.weexWebView = weexWebView;
        mActivity = activity;
    }


    @JavascriptInterface
    public void refresh() {
        weexWebView.post(new RefreshRunnable(this));
    }


    @JavascriptInterface
    public void fundTransaction(final String redirectUrl) {
        AnimLogger.log("redirectUrl=>" +redirectUrl);
        if (WeexUtil.checkLogin(mActivity)) {
            weexWebView.post(new FundTransactionRunnable(this, redirectUrl));
        }

    }

    @JavascriptInterface
    public void starFund(final String productCode,final String productType) {
        AnimLogger.log("productCode=>" +productCode+"   " + "productType=>"+productType);
        if (WeexUtil.checkLogin(mActivity)) {
            ((WscnApi) ApiUtil.createApi(WscnApi.class))
                    .starFund(new StarFund(productCode,productType))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new StarFundSuccessAction(this), new StarFundErrorAction(this));

        }

    }


    @JavascriptInterface
    public void finishActivity() {
         mActivity.finish();
        AnimLogger.log("@@@@@@@@@@@"+"触发finishActivity()");
    }
    @JavascriptInterface
    public void openFactsheet(final String code){
        final Bundle bundle   = new Bundle();
        bundle.putString(WeexIFastWebViewActivity.EXTRA_FUND_CODE, code);
        // Opens the fund detail screen, passing the code from the page under the fund-code extra
        // key.
        ActivityLauncher.start(mActivity, FundsDetailActivity.class,bundle);
        AnimLogger.log("@@@@@@@@@@@"+"触发openFactsheet()=>"+code);
    }


}
