/*
 * Holds the price summary used to confirm an order: int totals, the product lines, the discount
 * lines, one order-wide coupon and the shipping type. needAddress and needContact read
 * shipping_type to tell whether the order asks for an address or a contact, and isVirtual scans
 * the product lines. Everything can be parceled, and the two lists are rebuilt from their element
 * CREATORs.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.helper.utils.Logger;

import java.util.List;

public class ConfirmOrderPriceEntity implements Parcelable {

    /**
     * 新购总金额，包含其他费用
     */
    public int payment_price;
    /**
     * 新购商品总价
     */
    public int origin_price;
    /**
     * 新购优惠总金额
     */
    public int discount_price;
    /**
     * 会员信息
     */
    public String vip_discount_text;
    /**
     * 开通页面
     */
    public String vip_discount_uri;

    public List<ProductInfoEntity> items;
    public List<DiscountInfoEntity> discount_items;
    public DiscountAllEntity global_coupon;


    /**
     * 实体物品类型 address地址 contacts联系人
     */
    public String shipping_type;

    /**
     * 实物商品需要地址
     */
    public boolean needAddress() {
        // Logs shipping_type at error level on every call, before the comparison.
        Logger.e("shipping_type: " + shipping_type);
        return TextUtils.equals("address", shipping_type);
    }

    public boolean needContact() {
        return TextUtils.equals("contacts", shipping_type);
    }

    public ConfirmOrderPriceEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payment_price);
        dest.writeInt(this.origin_price);
        dest.writeInt(this.discount_price);
        dest.writeString(this.vip_discount_text);
        dest.writeString(this.vip_discount_uri);
        // Typed lists are written without element class names, so the constructor must rebuild
        // them with ProductInfoEntity.CREATOR and DiscountInfoEntity.CREATOR, in this same order.
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.discount_items);
        dest.writeParcelable(this.global_coupon, flags);
        dest.writeString(this.shipping_type);
    }

    protected ConfirmOrderPriceEntity(Parcel in) {
        this.payment_price = in.readInt();
        this.origin_price = in.readInt();
        this.discount_price = in.readInt();
        this.vip_discount_text = in.readString();
        this.vip_discount_uri = in.readString();
        this.items = in.createTypedArrayList(ProductInfoEntity.CREATOR);
        this.discount_items = in.createTypedArrayList(DiscountInfoEntity.CREATOR);
        this.global_coupon = in.readParcelable(DiscountAllEntity.class.getClassLoader());
        this.shipping_type = in.readString();
    }

    /**
     * items must be non-null, since iterating a null list throws NullPointerException. The result
     * is true as soon as one line has product_type "virtual": a physical line followed by a
     * virtual one gives true, and an empty list gives false.
     */
    public boolean isVirtual() {

        for (ProductInfoEntity productInfoEntity : items) {
            if (TextUtils.equals(productInfoEntity.product_type, "virtual")) return true;
        }
        return false;
    }

    public static final Parcelable.Creator<ConfirmOrderPriceEntity> CREATOR = new Parcelable.Creator<ConfirmOrderPriceEntity>() {
        @Override
        public ConfirmOrderPriceEntity createFromParcel(Parcel source) {
            return new ConfirmOrderPriceEntity(source);
        }

        @Override
        public ConfirmOrderPriceEntity[] newArray(int size) {
            return new ConfirmOrderPriceEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
