/*
 * Builds the payment option lists for display. Each list mixes PayWayHeaderEntity section headers
 * and PayWayEntity rows in one List<Parcelable>. Each builder reads the balance through
 * getBalance, and a positive balance adds a preselected balance row ahead of the other options,
 * which then start unselected. getPayChannel maps the chosen int code to a channel string.
 * getPayWayBalance and getPayWayEntity also set the shared static isWayCharge flag, and
 * getHuaWeiWayEntity leaves it unchanged.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.account.main.Manager.AccountManager;
import com.qualeno.helper.utils.format.PriceFormatter;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.helper.utils.text.StringFormatUtils;
import com.qualeno.order.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment option row. Note that payWay is parcelled, so it keeps its value after
 * unparcelling.
 */
public class PayWayEntity implements Parcelable {

    /**
     * These codes are passed to setPayWay and mapped by getPayChannel. No builder here produces
     * GOOGLE.
     */
    public static final int BALANCE = 0;
    public static final int ALIPAY = 1;
    public static final int WXPAY = 2;
    public static final int HUAWEI = 3;
    public static final int GOOGLE = 4;

    private boolean isSelect;
    private int payWay;
    /**
     * This flag is static, so all instances share it, and it is not parcelled. It is true after
     * getPayWayBalance and false after getPayWayEntity.
     */
    public static boolean isWayCharge;

    /**
     * Always returns two items, a header and a preselected balance row. This happens even when the
     * balance is 0.
     */
    public static List<Parcelable> getPayWayBalance() {
        isWayCharge = true;
        List<Parcelable> list = new ArrayList<>();
        list.add(new PayWayHeaderEntity(ResourceUtils.getString(R.string.order_consumable_balance)));

        PayWayEntity balance = new PayWayEntity();
        // The balance is formatted and inserted into the localized deductible-balance template.
        balance.title = StringFormatUtils.format(ResourceUtils.getString(R.string.order_wall_balance_deductible), PriceFormatter.formatPrice(getBalance()));
        balance.resIcon = R.drawable.balance_pay_icon;
        balance.setPayWay(PayWayEntity.BALANCE);
        balance.setSelect(true);
        list.add(balance);
        return list;
    }

    /**
     * Example: with a balance of 500 and isHuaWei false, the list is [balance header, balance row
     * (selected), other header, Alipay, WeChat]. With a balance of 0, it is [other header, Alipay
     * (selected), WeChat].
     */
    public static List<Parcelable> getPayWayEntity(boolean isHuaWei) {
        isWayCharge = false;
        List<Parcelable> list = new ArrayList<>();
        boolean isHaveBalance = getBalance() > 0;
        if (isHaveBalance) {
            list.add(new PayWayHeaderEntity(ResourceUtils.getString(R.string.order_consumable_balance)));

            PayWayEntity balance = new PayWayEntity();
            balance.title = StringFormatUtils.format(ResourceUtils.getString(R.string.order_wall_balance_deductible), PriceFormatter.formatPrice(getBalance()));
            balance.resIcon = R.drawable.balance_pay_icon;
            balance.setPayWay(PayWayEntity.BALANCE);
            balance.setSelect(true);
            list.add(balance);
        }

        if (isHuaWei) {
            list.add(new PayWayHeaderEntity(ResourceUtils.getString(R.string.order_other_pay_way)));

            PayWayEntity huaWeiWay = new PayWayEntity();
            huaWeiWay.title = ResourceUtils.getString(R.string.order_hw_pay_way);
            huaWeiWay.resIcon = R.drawable.huaweipay_apk_icon;
            huaWeiWay.setPayWay(PayWayEntity.HUAWEI);

            // true ^ isHaveBalance equals !isHaveBalance, so this row is preselected only when no
            // balance row already is.
            huaWeiWay.setSelect(true ^ isHaveBalance);
            list.add(huaWeiWay);
        } else {
            list.add(new PayWayHeaderEntity(ResourceUtils.getString(R.string.order_other_pay_way)));

            PayWayEntity alipayWay = new PayWayEntity();
            alipayWay.title = ResourceUtils.getString(R.string.order_alipay_text);
            alipayWay.resIcon = R.drawable.ali_pay_icon;
            alipayWay.setPayWay(PayWayEntity.ALIPAY);
            alipayWay.setSelect(true ^ isHaveBalance);
            list.add(alipayWay);

            PayWayEntity wxWay = new PayWayEntity();
            wxWay.title = ResourceUtils.getString(R.string.order_wechat_pay_text);
            wxWay.resIcon = R.drawable.wx_pay_icon;
            wxWay.setPayWay(PayWayEntity.WXPAY);
            list.add(wxWay);
        }

        return list;
    }

    /**
     * Always ends with the Huawei row. When isHuaWei is false, Alipay and WeChat come before it
     * and Alipay takes the preselection. The Huawei row is selected only when isHuaWei is true and
     * there is no balance. This builder does not touch isWayCharge.
     */
    public static List<Parcelable> getHuaWeiWayEntity(boolean isHuaWei) {
        List<Parcelable> list = new ArrayList<>();
        boolean isHaveBalance = getBalance() > 0;
        if (isHaveBalance) {
            list.add(new PayWayHeaderEntity(ResourceUtils.getString(R.string.order_consumable_balance)));

            PayWayEntity balance = new PayWayEntity();
            balance.title = StringFormatUtils.format(ResourceUtils.getString(R.string.order_wall_balance_deductible), PriceFormatter.formatPrice(getBalance()));
            balance.resIcon = R.drawable.balance_pay_icon;
            balance.setPayWay(PayWayEntity.BALANCE);
            balance.setSelect(true);
            list.add(balance);
        }

        list.add(new PayWayHeaderEntity(ResourceUtils.getString(R.string.order_other_pay_way)));
        if (!isHuaWei) {
            PayWayEntity alipayWay = new PayWayEntity();
            alipayWay.title = ResourceUtils.getString(R.string.order_alipay_text);
            alipayWay.resIcon = R.drawable.ali_pay_icon;
            alipayWay.setPayWay(PayWayEntity.ALIPAY);
            alipayWay.setSelect(true ^ isHaveBalance);
            list.add(alipayWay);

            PayWayEntity wxWay = new PayWayEntity();
            wxWay.title = ResourceUtils.getString(R.string.order_wechat_pay_text);
            wxWay.resIcon = R.drawable.wx_pay_icon;
            wxWay.setPayWay(PayWayEntity.WXPAY);
            list.add(wxWay);
        }

        PayWayEntity huaWeiWay = new PayWayEntity();
        huaWeiWay.title = ResourceUtils.getString(R.string.order_hw_pay_way);
        huaWeiWay.resIcon = R.drawable.huaweipay_apk_icon;
        huaWeiWay.setPayWay(PayWayEntity.HUAWEI);
        huaWeiWay.setSelect(isHuaWei && !isHaveBalance);
        list.add(huaWeiWay);

        return list;
    }

    /**
     * Parses the account balance string as an int. Any failure, such as null, non-numeric text or
     * a value out of int range, prints the stack trace and returns 0, and callers then treat that
     * as no balance.
     */
    public static int getBalance() {
        try {
            return Integer.parseInt(AccountManager.getInstance().getBalance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String title;
    public int resIcon;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, resIcon, isSelect and then payWay. The Parcel constructor reads them back in
     * the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.resIcon);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.payWay);
    }

    public PayWayEntity() {
    }

    protected PayWayEntity(Parcel in) {
        this.title = in.readString();
        this.resIcon = in.readInt();
        this.isSelect = in.readByte() != 0;
        this.payWay = in.readInt();
    }

    public static final Creator<PayWayEntity> CREATOR = new Creator<PayWayEntity>() {
        @Override
        public PayWayEntity createFromParcel(Parcel source) {
            return new PayWayEntity(source);
        }

        @Override
        public PayWayEntity[] newArray(int size) {
            return new PayWayEntity[size];
        }
    };

    /**
     * Any code outside the five constants maps to an empty string.
     */
    public static String getPayChannel(int payWay) {
        String result;
        if (payWay == PayWayEntity.BALANCE) {
            result = "BALANCE";
        } else if (payWay == PayWayEntity.ALIPAY) {
            result = "ALIAPP";
        } else if (payWay == PayWayEntity.WXPAY) {
            result = "APP";
        } else if (payWay == PayWayEntity.HUAWEI) {
            result = "HUAWEIAPP";
        } else if (payWay == GOOGLE){
            result = "GOOGLE";
        }else {
            result = "";

        }
        return result;
    }
}
