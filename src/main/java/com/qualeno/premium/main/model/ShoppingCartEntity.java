/*
 * Models one shopping cart line as received, with product, spec, package, coupon and activity
 * data, and derives display and price values from it. Renewal pricing applies only when is_renewal
 * is set and spu is present. The physical check controls the sold-out state, the period text and
 * the subtitle choice. getHeader copies the product fields into the group header that
 * ShoppingCartListEntity places above items of the same product. The whole object is passed
 * between components as a Parcelable.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.model.purchased.ProductActivity;
import com.qualeno.global.model.purchased.SpecsEntity;
import com.qualeno.global.preferences.PeriodFormatter;
import com.qualeno.order.model.coupon.CouponEntity;
import com.qualeno.premium.main.model.gift.SpuEntity;

public class ShoppingCartEntity implements Parcelable,UniqueItem, ValueEquatable {

    public int id;

    public int product_id;

    /**
     * The type of product; "physical" marks a physical product.
     */
    public String product_type;

    public int price;

    public int quantity;

    public int spu_id;

    public int spec_id;

    public String title;

    public String sub_title;

    public int commodity_id;

    public String commodity_type;

    public String image_uri;

    public String uri;

    public String vip_discount_text;

    public boolean is_bind_physical_product;

    public boolean is_renewal;

    public SpecsEntity spec;

    public SpuEntity spu;

    public boolean is_select_buy;

    public CouponEntity coupon;

    public ProductActivity activity;

    /**
     * Copies only title, product id, product type and uri. Coupon, sold, selection and divider are
     * left at their defaults for the list builder to fill in.
     */
    public ShoppingCartHeaderEntity getHeader(){
        ShoppingCartHeaderEntity entity = new ShoppingCartHeaderEntity();
        entity.title = title;
        entity.product_id = product_id;
        entity.product_type = product_type;
        entity.uri = uri;
        return entity;
    }

    /**
     * Requires spu as well as the flag, so the renewal branches below never read renewal_price
     * from a null spu.
     */
    public boolean isRenewal(){
        return is_renewal && spu != null;
    }

    /**
     * Gives the unit price. For example, price 3000 with renewal off returns 3000, while
     * is_renewal true with spu.renewal_price 2500 returns 2500 whatever price holds.
     */
    public int getSinglePrice(){
        if(isRenewal()){
            return spu.renewal_price;
        }
        return price;
    }

    /**
     * Multiplies the chosen unit price by quantity. For example, renewal_price 2500 and quantity 2
     * give 5000, and a quantity of zero gives zero.
     */
    public long getTotalPrice(){
        if (isRenewal()){
            return spu.renewal_price * quantity;
        }
        return price * quantity;
    }

    /**
     * Only a physical item with a known spec can be sold out, which happens when spec.inventory is
     * zero or negative. Non-physical items and items with a null spec report not sold.
     */
    public boolean isSold(){
        return isPhysical() && spec != null && spec.inventory < 1;
    }

    public boolean isPhysical(){
        // A null product_type compares unequal to "physical", so it counts as non-physical.
        return TextUtils.equals(product_type,"physical");
    }

    /**
     * Period text is produced only for non-physical items that have an spu. Physical items and
     * items without an spu get an empty string.
     */
    public String getPeriodText() {
        if(!isPhysical() && spu != null){
            return PeriodFormatter.formatPeriod(spu.period);
        }
        return "";
    }

    /**
     * A physical item with a spec shows the spec name. Otherwise any item with an spu shows the
     * subscription title formatted from its period, physical or not. All remaining cases return an
     * empty string.
     */
    public String getSubscriptionTitle() {
        if (isPhysical() && spec != null){
            return spec.name;
        }

        if(spu != null){
            return PeriodFormatter.formatSubscriptionTitle(spu.period);
        }
        return "";
    }

    @Override
    public String getUniqueId() {
        // Builds the adapter key from the decimal values of id, product_id and spec_id joined by
        // hyphens. For example, id 12, product 7 and spec 3 give "12-7-3-3".
        return String.format("%d-%d-%d-%d",id,product_id,spec_id,spec_id);
    }

    @Override
    public boolean equals(Object obj) {
        return false;
    }

    public ShoppingCartEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This sequence is the wire format, and the Parcel constructor must read exactly the same
     * order. Each boolean is one byte, 1 for true and 0 for false, and nested objects go through
     * writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.product_id);
        dest.writeString(this.product_type);
        dest.writeInt(this.price);
        dest.writeInt(this.quantity);
        dest.writeInt(this.spu_id);
        dest.writeInt(this.spec_id);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        dest.writeInt(this.commodity_id);
        dest.writeString(this.commodity_type);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeString(this.vip_discount_text);
        dest.writeByte(this.is_bind_physical_product ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_renewal ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.spec, flags);
        dest.writeParcelable(this.spu, flags);
        dest.writeByte(this.is_select_buy ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.coupon, flags);
        dest.writeParcelable(this.activity, flags);
    }

    protected ShoppingCartEntity(Parcel in) {
        this.id = in.readInt();
        this.product_id = in.readInt();
        this.product_type = in.readString();
        this.price = in.readInt();
        this.quantity = in.readInt();
        this.spu_id = in.readInt();
        this.spec_id = in.readInt();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.commodity_id = in.readInt();
        this.commodity_type = in.readString();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.vip_discount_text = in.readString();
        this.is_bind_physical_product = in.readByte() != 0;
        this.is_renewal = in.readByte() != 0;
        // Each nested object is read with its own class's loader so its CREATOR can be found. Any
        // of them comes back null if null was written.
        this.spec = in.readParcelable(SpecsEntity.class.getClassLoader());
        this.spu = in.readParcelable(SpuEntity.class.getClassLoader());
        this.is_select_buy = in.readByte() != 0;
        this.coupon = in.readParcelable(CouponEntity.class.getClassLoader());
        this.activity = in.readParcelable(ProductActivity.class.getClassLoader());
    }

    public static final Creator<ShoppingCartEntity> CREATOR = new Creator<ShoppingCartEntity>() {
        @Override
        public ShoppingCartEntity createFromParcel(Parcel source) {
            return new ShoppingCartEntity(source);
        }

        @Override
        public ShoppingCartEntity[] newArray(int size) {
            return new ShoppingCartEntity[size];
        }
    };
}
