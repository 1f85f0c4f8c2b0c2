/*
 * Starts a recurring-payment contract for a product and hands the user off to the matching payment
 * app. startContract packs spu_id, product_id and a channel into a Bundle, and buildJsonParams
 * later merges that Bundle with client fields into the request body. When the server answers, the
 * success handler reads the top activity from ActivityStack and launches either an Alipay deep
 * link or a WeChat web view, then notifies the caller's callback. mode is what getRequestType
 * reports to the base request, and setMode must be called before execute for it to take effect.
 */
package com.qualeno.order.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelviza.network.parser.BulletinParserResult;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.baseui.manager.ActivityStack;
import com.qualeno.helper.utils.Logger;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.helper.utils.ActivityNavigator;
import com.qualeno.helper.utils.AppInitHelper;
import com.qualeno.helper.utils.UrlRouter;
import com.qualeno.helper.utils.ToastUtils;
import com.qualeno.order.coupon.PayParams;
import com.qualeno.order.model.PayWayEntity;
import com.qualeno.order.model.ReusableContactEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.RequestCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EntrustPayApi extends BaseRequest<ReusableContactEntity> {

    /**
     * Returned unchanged by getRequestType; it defaults to 1, the same type the other request
     * classes here return.
     */
    private int mode = 1;

    /**
     * Long.parseLong throws NumberFormatException for a null or non-numeric productId, so no
     * request is made and the callback is never called; spuId is widened from int to long.
     */
    public static void startContract(int spuId, String productId, RequestCallback<ReusableContactEntity> callback) {
        Bundle bundle = new Bundle();
        bundle.putLong("spu_id", spuId);
        bundle.putLong("product_id", Long.parseLong(productId));
        bundle.putString("channel", PayWayEntity.getPayChannel(1));
        new EntrustPayApi(new RequestCallback<ReusableContactEntity>() {
            @Override
            public void onSuccess(ReusableContactEntity datum, boolean isCache) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // The Alipay branch wins when both payloads are present; if neither is, nothing is
                // launched but the caller is still told of success below.
                if (datum.alipayapp != null && !TextUtils.isEmpty(datum.alipayapp.redirect_url)) {
                    //支付宝处理
                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + Uri.encode(datum.alipayapp.redirect_url));
                    Intent intent = new Intent();
                    intent.setData(uri);
                    // Checks that some installed app can handle the alipays scheme; if not, a
                    // toast is shown and nothing else is opened.
                    boolean isIntentAvailable = AppInfo.isIntentAvailable(intent, activity);
                    if (isIntentAvailable) {
                        ActivityNavigator.startActivity(intent, activity);
                        AppInitHelper.init();
                        Bundle bundle = new Bundle();
                        // After the Alipay app is launched, the member subscription query page is
                        // opened with the contract code returned by the server.
                        bundle.putString("contract_code", datum.contract_code);
                        UrlRouter.open("https://store.example/member/sub/query", activity, bundle);


                    } else {
                        ToastUtils.show("请先安装支付宝客户端~");
                    }
                } else if (datum.wxapp != null) {
                    //微信处理
                    OpenWebview.Req webview = new OpenWebview.Req();
                    // The web URL is the WeChat entrust endpoint followed by the query string
                    // built from the wxapp payload.
                    webview.url = "https://api.mch.weixin.qq.com/papay/entrustweb?" + datum.wxapp.toUrlParam();
                    Logger.debug("ddddddddd : " + webview.url);
                    // The WeChat API is created with the app_id from the response, not a fixed id,
                    // and is given the top activity as its context.
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, datum.wxapp.app_id, true);
                    iwxapi.sendReq(webview);
                }

                // Runs after whichever branch was taken, so the caller learns of success even when
                // no payment app could be opened; a null callback is allowed.
                if (callback != null) {
                    callback.onSuccess(datum, isCache);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFailure(errCode, errMsg);
                }
            }
        }, bundle).execute();
    }


    /** The member centre's name for startContract. */
    public static void requestReusableContacts(int spuId, String productId, RequestCallback<ReusableContactEntity> callback) {
        startContract(spuId, productId, callback);
    }

    public EntrustPayApi(RequestCallback<ReusableContactEntity> callback, Bundle bundle) {
        super(callback, bundle);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getRequestType() {
        return mode;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Only contract_code is read from the bundle for these parameters; a missing key gives a
        // null value.
        params.put("contract_code", bundle.getString("contract_code"));
        return params;
    }

    @Override
    public JSONObject buildJsonParams() {
        // Every bundle entry is copied first, so the client fields put below overwrite any bundle
        // key with the same name.
        JSONObject params = toJson(bundle);
        try {
            params.put("application_version", AppInfo.getVersionName());
            params.put("bundle_id", AppInfo.getPackageName());
            params.put("platform", "android");
            params.put("device_info", "android");
            if (StatusBarUtils.isAidEnabled()) {
                params.put("aid", 1);
            } else {
                params.put("aid", 0);
            }

            // Extras are sent as a JSON string, not a nested object, and only when PayParams
            // yields at least one entry.
            JSONObject object = new JSONObject(PayParams.buildPayParams());
            if (object.length() > 0) {
                params.put("extras", object.toString());
            }
            params.put("order_type", "virtual");
            // The user id is parsed as a long; any exception here or above ends the filling early,
            // and the partly filled object is still returned.
            params.put("user_id", Long.parseLong(AccountManager.getInstance().getUserId()));
        } catch (Exception e) {
        }

        return params;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser(ReusableContactEntity.class);

    }

    @Override
    public String getPath() {
        return "apiv1/store2/pay/entrust";
    }

}
