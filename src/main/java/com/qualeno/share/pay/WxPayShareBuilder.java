package com.qualeno.share.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Builds WeChat Pay's request from the server's pay parameters and sends it to WeChat; WeChat's
 * answer comes back to the app's WeChat entry activity.
 */
public class WxPayShareBuilder {
    private final Context context;
    private final PayReq request = new PayReq();

    public WxPayShareBuilder(Context context) {
        this.context = context;
    }

    public WxPayShareBuilder appId(String appId) {
        request.appId = appId;
        return this;
    }

    public WxPayShareBuilder partnerId(String partnerId) {
        request.partnerId = partnerId;
        return this;
    }

    public WxPayShareBuilder prepayId(String prepayId) {
        request.prepayId = prepayId;
        return this;
    }

    public WxPayShareBuilder packageValue(String packageValue) {
        request.packageValue = packageValue;
        return this;
    }

    public WxPayShareBuilder nonceStr(String nonceStr) {
        request.nonceStr = nonceStr;
        return this;
    }

    public WxPayShareBuilder timeStamp(String timeStamp) {
        request.timeStamp = timeStamp;
        return this;
    }

    public WxPayShareBuilder sign(String sign) {
        request.sign = sign;
        return this;
    }

    /** False when WeChat did not take the request (not installed, or a bad request). */
    public boolean pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, request.appId);
        api.registerApp(request.appId);
        return api.sendReq(request);
    }
}
