/*
 * Asks the server to price the order being confirmed and parses the reply into
 * ConfirmOrderPriceEntity. The request sends the cart items, the chosen global coupon and a
 * distribution code, all read from the Bundle given to the constructor. The nested Parcelable
 * class is serialized by fastjson to form the extras field.
 */
package com.qualeno.order.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.pelviza.network.parser.BulletinParserResult;
import com.qualeno.order.model.price.ConfirmOrderPriceEntity;
import com.qualeno.rpc.BaseRequest;
import com.qualeno.rpc.JsonModelParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 提交订单界面调用的接口
 */
public class ConfirmOrderPriceApi extends BaseRequest<ConfirmOrderPriceEntity> {
    public ConfirmOrderPriceApi(Bundle parameter) {
        super(parameter);
    }

    @Override
    public JSONObject getRequestBody() {
        JSONObject json = new JSONObject();
        try {
            // Cart items are turned into text by fastjson and parsed back by org.json, so the body
            // holds a real JSON array. If either step throws, the catch below returns the body
            // with only the keys put so far.
            ArrayList<Parcelable> cartItems = bundle.getParcelableArrayList("cart_items");
            String strCartItems = JSON.toJSONString(cartItems);
            json.put("cart_items", new JSONArray(strCartItems));
            // A missing coupon id is sent as 0.
            json.put("user_global_coupon_id", bundle.getInt("global_coupon_id", 0));

            String distributionCode = bundle.getString("distribution_code", "");
            DistributionCodeEntity codeEntity = new DistributionCodeEntity();
            codeEntity.distribution_code = distributionCode;
            // extras is sent as a string that holds JSON, not as a nested object: code AB gives
            // extras the text {"distribution_code":"AB"}.
            json.put("extras", new JSONObject(JSON.toJSONString(codeEntity)).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public BulletinParserResult getParser() {
        return new JsonModelParser<>(ConfirmOrderPriceEntity.class);
    }

    @Override
    public String getPath() {
        return "apiv1/store2/shopping_cart/confirm/order";
    }



    /**
     * Carries the distribution code. fastjson serializes its public field by name, so renaming
     * distribution_code changes the key the server receives.
     */
    static class DistributionCodeEntity implements Parcelable {
        public String distribution_code;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.distribution_code);
        }

        public DistributionCodeEntity() {
        }

        protected DistributionCodeEntity(Parcel in) {
            this.distribution_code = in.readString();
        }

        public static final Creator<DistributionCodeEntity> CREATOR = new Creator<DistributionCodeEntity>() {
            public DistributionCodeEntity createFromParcel(Parcel source) {
                return new DistributionCodeEntity(source);
            }

            public DistributionCodeEntity[] newArray(int size) {
                return new DistributionCodeEntity[size];
            }
        };
    }
}
