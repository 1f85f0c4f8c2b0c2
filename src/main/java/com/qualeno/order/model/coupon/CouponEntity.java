/*
 * Holds one coupon and turns its raw string codes into checks and display text. The status string
 * drives most of the behaviour: isReceivable, isUsable, valid, getStatusString and equals all read
 * it, and setReceived rewrites it. The member checks read limit_member_type, where an array of
 * three entries counts as every type. The object can be passed between Android components in a
 * Parcel; writeToParcel and the Parcel constructor handle the fields in one fixed order.
 */
package com.qualeno.order.model.coupon;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.order.R;

import java.util.ArrayList;
import java.util.List;

public class CouponEntity implements Parcelable, UniqueItem, ValueEquatable {
    public String user_coupon_id;
    public String coupon_no;
    /**
     * 优惠券名称
     */
    public String name;
    /**
     * 优惠券描述
     */
    public String text;
    /**
     * 金额
     */
    public int amount;
    /**
     * 开始时间
     */
    public long start_time;
    /**
     * 结束时间
     */
    public long end_time;
    /**
     * 优惠券类型 single指定商品
     */
    public String coupon_type;
    /**
     * 优惠券产品类型
     */
    public String product_type;
    /**
     * 优惠券产品ID
     */
    public String product_id;
    /**
     * 优惠券产品名称
     */
    public String product_name;
    /**
     * 限制购买数量
     */
    public int limit_count;
    /**
     * 剩余次数
     */
    public long surplus_times;
    /**
     * 状态 1可领取 2可使用
     */
    public String status;
    public long display_time;
    public long create_at;
    /**
     * 可用规格
     */
    public List<Integer> specs;
    public String uri;
    /**
     * 可用数量
     */
    public int available_count;
    /**
     * 限制会员类型，三种都有时为全部
     */
    public String[] limit_member_type;
    /**
     * 解锁类型
     */
    public String unlock_type;
    /**
     * 可用规格文本
     */
    public String[] spec_names;

    /**
     * True only for the exact value "article"; TextUtils.equals gives false for a null
     * unlock_type.
     */
    public boolean isUnlockArticle() {
        return TextUtils.equals("article", unlock_type);
    }

    /**
     * The article check runs first, so an article coupon gets its fixed label even when
     * coupon_type is "single". Any coupon_type other than "single", null included, gets the
     * full-discount string.
     */
    public String getTypeString() {
        if (isUnlockArticle()) return "文章解锁券";
        if (TextUtils.equals("single", coupon_type)) {
            return ResourceUtils.getString(R.string.order_designation_goods);
        } else {
            return ResourceUtils.getString(R.string.order_full_discount_coupons);
        }
    }

    /**
     * Moves status to "2", after which isUsable and valid return true and isReceivable returns
     * false.
     */
    public void setReceived() {
        status = "2";
    }

    public boolean isUsable() {
        return TextUtils.equals("2", status);
    }

    public boolean isReceivable() {
        return TextUtils.equals("1", status);
    }

    /**
     * An array of three entries counts as all member types, and in that case the single-type
     * checks below return false.
     */
    public boolean isAllMemberType() {
        return limit_member_type != null && limit_member_type.length == 3;
    }

    /**
     * Only the first entry is compared, so ["gold","platinum"] matches "gold" but not "platinum".
     * Null, empty and three-entry arrays never match.
     */
    private boolean isMemberType(String type) {
        return limit_member_type != null && limit_member_type.length > 0 && limit_member_type.length != 3 && TextUtils.equals(type, limit_member_type[0]);
    }

    public boolean isMemberGold() {

        return isMemberType("gold");
    }

    public boolean isMemberPlatinum() {

        return isMemberType("platinum");
    }

    /**
     * Uses String.contains on the comma-joined text, so the first entry matches if it occurs
     * anywhere in it: "master_course" gives true and "gold" gives false. Empty entries are
     * rejected first, because contains("") is always true.
     */
    public boolean isMemberBlack() {
        return limit_member_type != null && limit_member_type.length > 0 && limit_member_type.length != 3 && !TextUtils.isEmpty(limit_member_type[0]) && "platinum,master_course,dehydration".contains(
                limit_member_type[0]);
    }

    /**
     * status must be non-null here, since a switch on a null String throws NullPointerException.
     * Codes outside "0" to "5" fall through to the empty string.
     */
    public String getStatusString() {
        switch (status) {
            case "0":
                return ResourceUtils.getString(R.string.order_received_finished);
            case "1":
                return ResourceUtils.getString(R.string.order_receive_text);
            case "2":
                return ResourceUtils.getString(R.string.order_use_text);
            case "3":
                return ResourceUtils.getString(R.string.order_used_text);
            case "4":
                return ResourceUtils.getString(R.string.order_expired_text);
            case "5":
                return ResourceUtils.getString(R.string.order_received_text);
        }
        return "";
    }

    /**
     * True for status "1" or "2"; every other code, and null, gives false.
     */
    public boolean valid() {
        return TextUtils.equals(this.status, "2") || TextUtils.equals(this.status, "1");
    }

    /**
     * The coupon number serves as the item identity, while equals compares content separately.
     */
    @Override
    public String getUniqueId() {
        return coupon_no;
    }

    /**
     * Two CouponEntity objects with the same status are equal whatever their other fields hold;
     * any other type falls back to Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CouponEntity ? TextUtils.equals(this.status, ((CouponEntity) obj).status) : super.equals(obj);
    }

    public CouponEntity() {
    }

    /**
     * This field order must match the Parcel constructor exactly, because Parcel values carry no
     * names. A new field has to go in at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_coupon_id);
        dest.writeString(this.coupon_no);
        dest.writeString(this.name);
        dest.writeString(this.text);
        dest.writeInt(this.amount);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeString(this.coupon_type);
        dest.writeString(this.product_type);
        dest.writeString(this.product_id);
        dest.writeString(this.product_name);
        dest.writeInt(this.limit_count);
        dest.writeLong(this.surplus_times);
        dest.writeString(this.status);
        dest.writeLong(this.display_time);
        dest.writeLong(this.create_at);
        dest.writeList(this.specs);
        dest.writeString(this.uri);
        dest.writeInt(this.available_count);
        dest.writeStringArray(this.limit_member_type);
        dest.writeString(this.unlock_type);
        dest.writeStringArray(this.spec_names);
    }

    protected CouponEntity(Parcel in) {
        this.user_coupon_id = in.readString();
        this.coupon_no = in.readString();
        this.name = in.readString();
        this.text = in.readString();
        this.amount = in.readInt();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.coupon_type = in.readString();
        this.product_type = in.readString();
        this.product_id = in.readString();
        this.product_name = in.readString();
        this.limit_count = in.readInt();
        this.surplus_times = in.readLong();
        this.status = in.readString();
        this.display_time = in.readLong();
        this.create_at = in.readLong();
        // The list is created first because readList fills an existing list instead of returning
        // one.
        this.specs = new ArrayList<Integer>();
        in.readList(this.specs, Integer.class.getClassLoader());
        this.uri = in.readString();
        this.available_count = in.readInt();
        this.limit_member_type = in.createStringArray();
        this.unlock_type = in.readString();
        this.spec_names = in.createStringArray();
    }

    public static final Parcelable.Creator<CouponEntity> CREATOR = new Parcelable.Creator<CouponEntity>() {
        @Override
        public CouponEntity createFromParcel(Parcel source) {
            return new CouponEntity(source);
        }

        @Override
        public CouponEntity[] newArray(int size) {
            return new CouponEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
