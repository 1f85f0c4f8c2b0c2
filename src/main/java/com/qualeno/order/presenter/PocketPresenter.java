/*
 * Drives the PocketView screen. It loads the distribution rule, pages commission records,
 * transfers an amount to the balance, makes a deposit and passes payments to PayActions. Money
 * amounts arrive as doubles and are sent as integer hundredths. Two request classes are nested
 * here: CommissionRecordRequest sends paging parameters plus an app_type, and ChargeRequest sends
 * a JSON body to the transfer path.
 */
package com.qualeno.order.presenter;

import android.os.Bundle;

import com.qualeno.baseui.base.WeakHolder;
import com.qualeno.global.api.ListResponseCallback;
import com.qualeno.helper.utils.StatusBarUtils;
import com.qualeno.order.api.DepositRequest;
import com.qualeno.order.api.PocketRuleRequest;
import com.qualeno.order.view.PayView;
import com.qualeno.order.view.PocketView;
import com.qualeno.order.model.ChargeResultEntity;
import com.qualeno.order.model.DepositResultEntity;
import com.qualeno.order.model.PocketRecordListEntity;
import com.qualeno.order.model.PocketRuleParentEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;
import com.qualeno.rpc.ParamRequest;
import com.qualeno.rpc.RequestCallback;
import com.pelviza.network.parser.BulletinParserResult;

import java.util.Map;

import org.json.JSONObject;

public class PocketPresenter extends WeakHolder<PocketView> {

    /**
     * Paging state kept between loadRecords calls. Its limit is sent as a string here, while
     * OrderListPresenter sends it as an int.
     */
    private PocketRecordListEntity recordList = new PocketRecordListEntity();

    public void loadDistributionRule() {
        new PocketRuleRequest(new RequestCallback<PocketRuleParentEntity>() {
            @Override
            public void onSuccess(PocketRuleParentEntity data, boolean isFromCache) {
                // getReference() may be null when the response arrives, and the rule is then not
                // shown. The transfer and deposit callbacks make the same check.
                if (getReference() != null) {
                    getReference().showDistributionRule(data.distribution_rule);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }).execute();
    }

    public void transferToBalance(double amount) {
        Bundle bundle = new Bundle();
        // Amount is sent in hundredths, rounded to the nearest one: 0.29 becomes 29.
        bundle.putInt("amount", (int) Math.round(amount * 100));
        // ChargeRequest reads this amount back from the bundle into its JSON body.
        new ChargeRequest(new RequestCallback<ChargeResultEntity>() {
            @Override
            public void onSuccess(ChargeResultEntity data, boolean isFromCache) {
                if (getReference() != null) {
                    getReference().showChargeResult(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        }, bundle).execute();
    }

    public void loadRecords(boolean refresh) {
        // A refresh clears the list before its limit and cursor are read, so the request uses the
        // cleared state.
        if (refresh) recordList.clear();
        Bundle bundle = new Bundle();
        bundle.putString("limit", String.valueOf(recordList.getLimit()));
        bundle.putString("cursor", recordList.getNextCursor());
        // The diamond gives PocketRecordListEntity as the type. recordList and the view are passed
        // to ListResponseCallback, which gets the page.
        new CommissionRecordRequest(new ListResponseCallback<>(recordList, getReference()), bundle).execute();
    }

    public void deposit(double amount) {
            Bundle bundle = new Bundle();
            // Same hundredths conversion as transferToBalance: 12.5 becomes 1250. The long from
            // Math.round is cast to int.
            bundle.putInt("amount", (int) Math.round(amount * 100));
            new DepositRequest(new RequestCallback<DepositResultEntity>() {
                @Override
                public void onSuccess(DepositResultEntity data, boolean isFromCache) {
                    if (getReference() != null) {
                        getReference().showDepositResult(data);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            }, bundle).execute();
    }

    /**
     * Passes straight to PayActions with the given view and channel. The next method also adds a
     * coupon.
     */
    public void payByWay(PayView payView, String channel) {
        PayActions.pay(payView, channel);
    }

    public void payByWayWithExtra(PayView payView, String channel, String coupon) {
        PayActions.payWithExtra(payView, channel, coupon);
    }

    /**
     * Sends commission-record paging parameters to the record path and parses the reply into
     * PocketRecordListEntity.
     */
    public static class CommissionRecordRequest extends ParamRequest<PocketRecordListEntity> {
        public CommissionRecordRequest(RequestCallback callback, Bundle params) {
            super(callback, params);
            // The key is put into the caller's own Bundle object after super(), so app_type is
            // "wscnpro" or "wscn" depending on StatusBarUtils.isProApp().
            params.putString("app_type", StatusBarUtils.isProApp() ? "wscnpro" : "wscn");
        }

        @Override
        public Map<String, String> getParams() {
            return baseParams();
        }

        @Override
        public BulletinParserResult getParser() {
            return new JsonModelParser<>(PocketRecordListEntity.class);
        }

        @Override
        public String getPath() {
            return "apiv1/store2/commission/record";
        }
    }

    /**
     * Sends a transfer-to-balance request whose body is built from the bundle it receives.
     */
    public static class ChargeRequest extends BaseRequest {

        public ChargeRequest(RequestCallback callback,Bundle bundle) {
            super(callback,bundle);
        }

        @Override
        public JSONObject getBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("device_type","android");
                jsonObject.put("amount",bundle.getInt("amount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        @Override
        public BulletinParserResult getParser() {
            return new JsonModelParser<>(ChargeResultEntity.class);
        }

        @Override
        public String getPath() {
            return "apiv1/store2/transfer/to_balance";
        }
    }
}
