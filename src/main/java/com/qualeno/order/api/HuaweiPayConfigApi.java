/*
 * Fetches the Huawei Pay config item without a token and with a cache time set, and delivers the
 * reply to a String callback.
 */
package com.qualeno.order.api;

import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;

/**
 * 华为支付配置接口
 */
public class HuaweiPayConfigApi extends ParamRequest<String> {
    public HuaweiPayConfigApi(RequestCallback<String> callback) {
        super(callback);
        setCacheTime(300000L);
        setNeedToken(false);
    }

    @Override
    public String getPath() {
        return "apiv1/kvconfig/items/huaweipay";
    }
}
