/*
 * Holds one membership plan, or the user's membership state, with display, invite and expiry
 * fields, and can be passed between Android components through a Parcel. equals looks only at
 * is_vip, end_time, name, avatar and vip_type. writeToParcel and the Parcel constructor move the
 * fields in one fixed order that both must share.
 */
package com.qualeno.find.Main.member;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.ValueEquatable;

public class MemberInfoEntity implements Parcelable,ValueEquatable {

    public boolean is_vip;
    public String vip_type;
    public String vip_id;
    public long end_time;
    public String name;
    public String short_desc;
    public String description;
    public String img_uri;
    public String img_uri_with_text;
    public String invite_limit_type;
    public int available_invite_count;
    public String invite_code;

    @Override
    public boolean equals(Object obj) {
        // vip_id, descriptions, images, invite data and the other fields do not affect equality,
        // so two entries that differ only there compare equal.
        if (obj instanceof MemberInfoEntity){
            return is_vip==((MemberInfoEntity) obj).is_vip&&end_time==((MemberInfoEntity) obj).end_time&&
                    TextUtils.equals(name,((MemberInfoEntity) obj).name)&&
                    TextUtils.equals(avatar,((MemberInfoEntity) obj).avatar)
                    &&TextUtils.equals(vip_type,((MemberInfoEntity) obj).vip_type);
        }
        // Object identity cannot hold for an object of another type, so this returns false for
        // null and for any non-MemberInfoEntity.
        return super.equals(obj);
    }

    public MemberInfoEntity() {

    }

    public String display_name;
    public String promotion_text;
    public String avatar;
    public long user_id;
    public long updated_at;
    public int expire_day;//vip还剩多少天
    public String display_vip_type;//vip , club 等国际化字符

    public String tips; //VIP过期提示语
    public String subscript_image_uri; //vip角标

    @Override
    public int describeContents() {
        // Returning zero declares that no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel format, and it differs from declaration order (vip_type comes
        // after invite_code). The boolean travels as the byte 1 or 0.
        dest.writeByte(this.is_vip ? (byte) 1 : (byte) 0);
        dest.writeString(this.vip_id);
        dest.writeLong(this.end_time);
        dest.writeString(this.name);
        dest.writeString(this.short_desc);
        dest.writeString(this.description);
        dest.writeString(this.img_uri);
        dest.writeString(this.img_uri_with_text);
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
        dest.writeString(this.subscript_image_uri);
    }

    /**
     * Must read in exactly the order writeToParcel writes: adding a field to only one side, or at
     * different positions, shifts every later read onto the wrong value.
     */
    protected MemberInfoEntity(Parcel in) {
        this.is_vip = in.readByte() != 0;
        this.vip_id = in.readString();
        this.end_time = in.readLong();
        this.name = in.readString();
        this.short_desc = in.readString();
        this.description = in.readString();
        this.img_uri = in.readString();
        this.img_uri_with_text = in.readString();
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
        this.subscript_image_uri = in.readString();
    }

    /**
     * Required by Parcelable, and used by MemberInfoListEntity to rebuild both its typed lists and
     * its single nested entry.
     */
    public static final Creator<MemberInfoEntity> CREATOR = new Creator<MemberInfoEntity>() {
        @Override
        public MemberInfoEntity createFromParcel(Parcel source) {
            return new MemberInfoEntity(source);
        }

        @Override
        public MemberInfoEntity[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new MemberInfoEntity[size];
        }
    };
}
