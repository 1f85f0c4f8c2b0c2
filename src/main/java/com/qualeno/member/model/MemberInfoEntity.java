/*
 * Holds one membership record and carries it between Android components in a Parcel. It also acts
 * as a group entry of type MEMBER_INFO, keyed by vip_id and titled by display_vip_type. A Parcel
 * is read back by position, so writeToParcel and the Parcel constructor must handle the fields in
 * the same order and with the same types. A new field needs a write and a matching read at the
 * same position in both. Product, content-config and coupon data travel inside the same Parcel
 * through their own CREATORs.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;
import com.qualeno.order.model.OrderProductEntity;
import com.qualeno.order.model.coupon.CouponListEntity;

import java.util.List;

public class MemberInfoEntity implements Parcelable, ValueEquatable, BaseGroupEntity {

    public String description;
    public String img_uri;
    public String img_uri_with_text;
    public String invite_limit_type;
    public int available_invite_count;
    public String invite_code;
    public String vip_id;
    public boolean is_vip;
    public long end_time;
    public String name;
    public String vip_type;
    public long user_id;
    public CouponListEntity couponList;

    public List<OrderProductEntity> productEntities;

    /**
     * Maps the raw vip_type string to a VipType. The result for an unknown or null string is
     * whatever VipType.fromValue returns.
     */
    public VipType getType() {
        return VipType.fromValue(vip_type);
    }

    /**
     * Walks productEntities in list order and returns the first entry whose isPayReusable() is
     * true. It returns null when the list is null, empty, or has no such entry. For example, with
     * [A not reusable, B reusable, C reusable] the result is B.
     */
    public OrderProductEntity getReusableProduct() {
        if (productEntities == null) {
            return null;
        }
        // Entries must be non-null, because a null element throws NullPointerException at the
        // isPayReusable call.
        for (OrderProductEntity entity : productEntities) {
            if (entity.isPayReusable()) {
                return entity;
            }
        }
        return null;
    }

    public String display_name;
    public String promotion_text;
    public String avatar;
    public long updated_at;
    public int expire_day;
    public String display_vip_type;
    public String subscript_image_uri;
    public String list_image_uri;
    public String tips;
    public List<ContentConfigEntity> content_config;

    @Override
    public boolean equals(Object o) {
        if (o instanceof MemberInfoEntity) {
            MemberInfoEntity vipEntity = (MemberInfoEntity) o;
            return is_vip == vipEntity.is_vip
                    && end_time == vipEntity.end_time
                    && TextUtils.equals(name, vipEntity.name)
                    && TextUtils.equals(avatar, vipEntity.avatar)
                    && TextUtils.equals(vip_type, vipEntity.vip_type);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public String getUniqueId() {
        return vip_id;
    }

    @Override
    public String getResourceTitle() {
        return display_vip_type;
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_INFO;
    }

    public MemberInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte as true.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_id);
        dest.writeLong(this.end_time);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.img_uri);
        dest.writeString(this.img_uri_with_text);
        dest.writeString(this.subscript_image_uri);
        dest.writeString(this.list_image_uri);
        dest.writeString(this.invite_limit_type);
        dest.writeInt(this.available_invite_count);
        dest.writeString(this.invite_code);
        dest.writeString(this.vip_type);
        dest.writeString(this.display_name);
        dest.writeString(this.promotion_text);
        dest.writeString(this.avatar);
        dest.writeLong(this.user_id);
        dest.writeLong(this.updated_at);
        dest.writeInt(this.expire_day);
        dest.writeString(this.display_vip_type);
        dest.writeString(this.tips);
        // writeTypedList writes -1 for a null list, and createTypedArrayList turns that back into
        // null, so a null list and an empty list stay distinct after the round trip.
        dest.writeTypedList(this.productEntities);
        dest.writeTypedList(this.content_config);
        // The coupon list is written with its class name, so reading it back needs a class loader
        // that can find CouponListEntity.
        dest.writeParcelable(couponList, flags);
    }

    /**
     * Reads each field in the exact order writeToParcel wrote it. Changing the order or type of
     * one read shifts every later field.
     */
    protected MemberInfoEntity(Parcel in) {
        this.is_vip = in.readByte() != 0;
        this.vip_id = in.readString();
        this.end_time = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.img_uri = in.readString();
        this.img_uri_with_text = in.readString();
        this.subscript_image_uri = in.readString();
        this.list_image_uri = in.readString();
        this.invite_limit_type = in.readString();
        this.available_invite_count = in.readInt();
        this.invite_code = in.readString();
        this.vip_type = in.readString();
        this.display_name = in.readString();
        this.promotion_text = in.readString();
        this.avatar = in.readString();
        this.user_id = in.readLong();
        this.updated_at = in.readLong();
        this.expire_day = in.readInt();
        this.display_vip_type = in.readString();
        this.tips = in.readString();
        this.productEntities = in.createTypedArrayList(OrderProductEntity.CREATOR);
        this.content_config = in.createTypedArrayList(ContentConfigEntity.CREATOR);
        this.couponList = in.readParcelable(CouponListEntity.class.getClassLoader());
    }

    /**
     * Parcel and Intent extras rebuild instances through this CREATOR, and MemberInfoListEntity
     * uses it to recreate its lists of records.
     */
    public static final Creator<MemberInfoEntity> CREATOR = new Creator<MemberInfoEntity>() {
        @Override
        public MemberInfoEntity createFromParcel(Parcel source) {
            return new MemberInfoEntity(source);
        }

        @Override
        public MemberInfoEntity[] newArray(int size) {
            return new MemberInfoEntity[size];
        }
    };
}
