/*
 * Builds the signed, token-carrying request for the user's trade info. It tells the server which
 * entries the client can show through a comma-separated "accept" parameter. That list depends on
 * two StatusBarUtils flags read each time the parameters are built.
 */
package com.qualeno.find.Main.api;

import androidx.annotation.NonNull;

import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.find.Main.model.TradeEntity;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.helper.utils.AppInfo;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 获取下单信息的api
 */
public class TradeInfoApi extends ParamRequest<TradeEntity> {

    public TradeInfoApi() {
        // The account token is set before applySignature is called.
        setToken(AccountManager.getInstance().getToken());
        applySignature();
    }

    @Override
    public BulletinParserResult createParser() {
        return new JsonModelParser(TradeEntity.class);
    }

    @NonNull
    @Override
    public String getPath() {
        return "apiv1/user/trade/info/new";
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Sends the version name so the server knows which client is asking.
        params.put("app_version", AppInfo.getVersionName());
        boolean isPersonCenterDisable = StatusBarUtils.isCompactMode();
        // These base entries are always accepted; the optional ones below are appended with a
        // leading comma.
        String accept = "mine-save,a-stock-open,a-stock-bind,commissionv2,article-note,message-center" +
                ",history,comment,gift-redemption,my-main-page,push-setting,premium-subscription";
        // Compact mode drops order, balance and my-coupon. For example, in compact mode with push
        // history not hidden, the list ends "...,premium-subscription,push-history".
        if (!isPersonCenterDisable) {
            accept += ",order,balance,my-coupon";
        }

        if (!StatusBarUtils.isPushHistoryHidden()) {
            accept += ",push-history";
        }

        params.put("accept", accept);
        return params;
    }
}
