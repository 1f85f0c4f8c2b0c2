/*
 * Starts a WeChat payment by copying the prepay fields of the entity's wxapp object into
 * WxPayShareBuilder and calling pay. This happens only when WeChat is installed; otherwise a toast
 * asks the user to install it. Success and failure are not reported here.
 */
package com.qualeno.defaultpaybridge;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.qualeno.baseorder.pay.PayBridge;
import com.qualeno.global.model.WXPayEntity;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.share.pay.WxPayShareBuilder;

public class WxPayBridge implements PayBridge {

    @Override
    public void pay(Context context, WXPayEntity entity) {
        // The context must be an Activity for this cast. The factory returns this bridge only when
        // entity.wxapp is non-null, which the field reads below rely on.
        if (UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
            new WxPayShareBuilder(context)
                    .appId(entity.wxapp.appid)
                    .partnerId(entity.wxapp.partnerid)
                    .prepayId(entity.wxapp.prepayid)
                    .packageValue(entity.wxapp.mPackage)
                    .nonceStr(entity.wxapp.noncestr)
                    .timeStamp(String.valueOf(entity.wxapp.timestamp))
                    .sign(entity.wxapp.sign)
                    .pay();
        } else {
            ToastUtils.show(ResourceUtils.getString(com.qualeno.baseorder.R.string.order_install_wechat_first));
        }
    }
}
