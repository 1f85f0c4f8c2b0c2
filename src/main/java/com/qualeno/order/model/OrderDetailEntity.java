/*
 * Holds the details of one order (identifiers, status, prices, delivery data, invoice data and the
 * product lists) and passes them between Android components as a Parcel. writeToParcel and the
 * Parcel constructor must list the same fields in the same order with the same types, because
 * Parcel data carries no field names. isOrderVip is the only logic and depends on
 * virtual_products.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.order.model.address.AddressEntity;
import com.qualeno.order.model.address.ShippingEntity;
import com.qualeno.order.model.price.DiscountInfoEntity;

import java.util.List;

public class OrderDetailEntity implements Parcelable {

    //订单号
    public String order_no;
    public String order_status;
    //订单类型
    public String order_type;
    //活动类型
    public String activity_type;
    //订单价格
    public long price;
    public long discount_price;
    public long origin_price;
    //货币类型
    public String currency;
    //是否使用余额
    public boolean is_use_balance;
    //订单渠道
    public String channel;
    public String product_id;
    public String product_name;

    public long created_at;
    //物流信息
    public String express_no;
    public String express_status;
    public String express_company;
    //地址
    public AddressEntity shipping_info;

    public ShippingEntity invoice_shipping_info;
    //票信息
    public String invoice_title;
    public String tax_code;
    public String invoice_remarks;
    /**
     * Unlike the long price fields, this is a String, so it goes through writeString and
     * readString.
     */
    public String invoice_price;
    //优惠金额
    public List<DiscountInfoEntity> discount_items;
    /**
     * isOrderVip reads this list, so it must be non-null before that call.
     */
    public List<DetailProductEntity> virtual_products;
    public List<DetailProductEntity> physical_products;

    public OrderDetailEntity() {
    }

    /**
     * Returns false at the first virtual product whose isOrderVip is false and skips the rest. An
     * empty list returns true because the loop never runs. A null list throws
     * NullPointerException. Example: with products [true, false, true], it returns false on the
     * second product.
     */
    public boolean isOrderVip() {
        for (DetailProductEntity productEntity : virtual_products) {
            if (!productEntity.isOrderVip()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_no);
        dest.writeString(this.order_status);
        dest.writeString(this.order_type);
        dest.writeString(this.activity_type);
        dest.writeLong(this.price);
        dest.writeLong(this.discount_price);
        dest.writeLong(this.origin_price);
        dest.writeString(this.currency);
        // The boolean is stored as one byte, 1 or 0. The constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.is_use_balance ? (byte) 1 : (byte) 0);
        dest.writeString(this.channel);
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeLong(this.created_at);
        dest.writeString(this.express_no);
        dest.writeString(this.express_status);
        dest.writeString(this.express_company);
        // writeParcelable also writes the object's class name, so a null address round-trips as
        // null. The reader needs a class loader that can find that class.
        dest.writeParcelable(this.shipping_info, flags);
        dest.writeParcelable(this.invoice_shipping_info, flags);
        dest.writeString(this.invoice_title);
        dest.writeString(this.tax_code);
        dest.writeString(this.invoice_remarks);
        dest.writeString(this.invoice_price);
        // writeTypedList writes a length marker first, so a null list is read back as null rather
        // than as an empty list.
        dest.writeTypedList(this.discount_items);
        dest.writeTypedList(this.virtual_products);
        dest.writeTypedList(this.physical_products);
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Moving one read or write
     * shifts every later field.
     */
    protected OrderDetailEntity(Parcel in) {
        this.order_no = in.readString();
        this.order_status = in.readString();
        this.order_type = in.readString();
        this.activity_type = in.readString();
        this.price = in.readLong();
        this.discount_price = in.readLong();
        this.origin_price = in.readLong();
        this.currency = in.readString();
        this.is_use_balance = in.readByte() != 0;
        this.channel = in.readString();
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.created_at = in.readLong();
        this.express_no = in.readString();
        this.express_status = in.readString();
        this.express_company = in.readString();
        // Uses the entity's own class loader so readParcelable can resolve the class name that
        // writeParcelable stored.
        this.shipping_info = in.readParcelable(AddressEntity.class.getClassLoader());
        this.invoice_shipping_info = in.readParcelable(ShippingEntity.class.getClassLoader());
        this.invoice_title = in.readString();
        this.tax_code = in.readString();
        this.invoice_remarks = in.readString();
        this.invoice_price = in.readString();
        // createTypedArrayList rebuilds each element through the given CREATOR, so each list must
        // use the creator of its own element type.
        this.discount_items = in.createTypedArrayList(DiscountInfoEntity.CREATOR);
        this.virtual_products = in.createTypedArrayList(DetailProductEntity.CREATOR);
        this.physical_products = in.createTypedArrayList(DetailProductEntity.CREATOR);
    }

    /**
     * The Parcelable machinery uses this CREATOR to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };
}
