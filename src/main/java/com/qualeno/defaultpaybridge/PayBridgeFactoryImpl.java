/*
 * Chooses the payment bridge from whichever payload field of the entity is non-null, checked in
 * the order aliapp, wxapp, huaweiapp. If several are set, the earlier one wins, and
 * DefaultPayBridge is the fallback.
 */
package com.qualeno.defaultpaybridge;

import com.qualeno.baseorder.pay.DefaultPayBridge;
import com.qualeno.baseorder.pay.PayBridge;
import com.qualeno.baseorder.pay.PayBridgeFactory;
import com.qualeno.global.model.WXPayEntity;

public class PayBridgeFactoryImpl implements PayBridgeFactory {
    @Override
    public PayBridge createBridge(WXPayEntity entity) {
        if (entity.aliapp != null) {
            return new AliPayBridge();
        }
        if (entity.wxapp != null) {
            return new WxPayBridge();
        }
        if (entity.huaweiapp != null) {
            // the Huawei adapter is looked up by class name
            try {
                Class clz = Class.forName("com.qualeno.news.huaweipay.init.HuaweiPayAdapter");
                return (PayBridge) clz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new DefaultPayBridge();
    }
}
