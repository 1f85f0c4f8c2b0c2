/*
 * Describes one product line of an order being confirmed. It holds ids for the purchase entry,
 * product, spu, spec and subscribed content, plus price and quantity, display texts and images,
 * and two flags. Three nested objects carry the spu, the chosen spec and an applied coupon.
 * ConfirmOrderPriceEntity keeps a list of these lines and checks product_type in isVirtual. All
 * fields go through a Parcel in one fixed order, and each nested object is rebuilt with its own
 * class loader.
 */
package com.qualeno.order.model.price;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.purchased.SpecsEntity;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.order.model.coupon.CouponEntity;

public class ProductInfoEntity implements Parcelable {
    /**
     * 购买列表ID
     */
    public String id;
    /**
     * 商品ID
     */
    public String product_id;
    /**
     * 商品类型
     */
    public String product_type;
    /**
     * 商品购买价格
     */
    public int price;
    /**
     * 商品购买数量
     */
    public int quantity;
    /**
     * spu ID
     */
    public String spu_id;
    /**
     * spec_id
     */
    public String spec_id;
    /**
     * 介绍标题
     */
    public String title;
    /**
     * 介绍副标题
     */
    public String sub_title;
    /**
     * 订阅内容ID
     */
    public int commodity_id;
    /**
     * commodity_type
     */
    public String commodity_type;
    /**
     * 封面图片
     */
    public String image_uri;
    /**
     * 横向封面图片
     */
    public String horizontal_image_uri;
    /**
     * 是否绑定实物商品
     */
    public boolean is_bind_physical_product;
    /**
     * 是否是续费购买
     */
    public boolean is_renewal;

    /**
     * 商品spu
     */
    public OrderProductEntity spu;
    /**
     * 商品规格
     */
    public SpecsEntity spec;
    /**
     * 优惠券
     */
    public CouponEntity coupon;

    public ProductInfoEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.product_id);
        dest.writeString(this.product_type);
        dest.writeInt(this.price);
        dest.writeInt(this.quantity);
        dest.writeString(this.spu_id);
        dest.writeString(this.spec_id);
        dest.writeString(this.title);
        dest.writeString(this.sub_title);
        // commodity_id is an int while the other ids are Strings, so it is written with writeInt
        // and read with readInt.
        dest.writeInt(this.commodity_id);
        dest.writeString(this.commodity_type);
        dest.writeString(this.image_uri);
        dest.writeString(this.horizontal_image_uri);
        // The two flags are written as bytes, 1 for true, and the constructor treats any non-zero
        // byte as true.
        dest.writeByte(this.is_bind_physical_product ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_renewal ? (byte) 1 : (byte) 0);
        // The nested objects follow the flat fields. writeParcelable records each one's class, and
        // a null spu, spec or coupon is read back as null.
        dest.writeParcelable(this.spu, flags);
        dest.writeParcelable(this.spec, flags);
        dest.writeParcelable(this.coupon, flags);
    }

    protected ProductInfoEntity(Parcel in) {
        this.id = in.readString();
        this.product_id = in.readString();
        this.product_type = in.readString();
        this.price = in.readInt();
        this.quantity = in.readInt();
        this.spu_id = in.readString();
        this.spec_id = in.readString();
        this.title = in.readString();
        this.sub_title = in.readString();
        this.commodity_id = in.readInt();
        this.commodity_type = in.readString();
        this.image_uri = in.readString();
        this.horizontal_image_uri = in.readString();
        this.is_bind_physical_product = in.readByte() != 0;
        this.is_renewal = in.readByte() != 0;
        // Each nested read passes its own class's loader so the Parcel can find the concrete type,
        // and the three reads must keep the write order: spu, spec, coupon.
        this.spu = in.readParcelable(OrderProductEntity.class.getClassLoader());
        this.spec = in.readParcelable(SpecsEntity.class.getClassLoader());
        this.coupon = in.readParcelable(CouponEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProductInfoEntity> CREATOR = new Parcelable.Creator<ProductInfoEntity>() {
        @Override
        public ProductInfoEntity createFromParcel(Parcel source) {
            return new ProductInfoEntity(source);
        }

        @Override
        public ProductInfoEntity[] newArray(int size) {
            return new ProductInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
