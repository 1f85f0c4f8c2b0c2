/*
 * Response model for the membership info request: the entry for the user's current membership,
 * lists of currently held memberships, VIP plans and club plans, plus the user's profile fields.
 * current_vip_info is filled by the request's parser and read by getCurrentVipOrFirstInfo and
 * hasMember. Writing to and reading from a Parcel follow one shared field order.
 */
package com.qualeno.find.Main.member;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class MemberInfoListEntity implements Parcelable {

    public MemberInfoEntity current_vip_info;
    public List<MemberInfoEntity> current_vip_infos;
    public List<MemberInfoEntity> vip_infos;
    public List<MemberInfoEntity> club_infos;
    public String display_name;
    public String avatar;
    public String find_more_uri;
    /**
     * Boxed so it can be null; writeValue records the null, and readValue restores it.
     */
    public Long user_id;

    public MemberInfoEntity getCurrentVipOrFirstInfo() {
        // Falls back to the first VIP plan only when there is no current entry, so the result is
        // null when current_vip_info is null and vip_infos is null or empty.
        if (current_vip_info == null && vip_infos != null && !vip_infos.isEmpty()) {
            return vip_infos.get(0);
        }
        return current_vip_info;
    }

    public boolean hasMember(){
        // A current entry whose vip_type is null or empty counts as no membership.
        return current_vip_info != null && !TextUtils.isEmpty(current_vip_info.vip_type);
    }


    public MemberInfoListEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // club_infos is written last, after user_id.
        dest.writeTypedList(this.vip_infos);
        dest.writeTypedList(this.current_vip_infos);
        // The nested entry may be null, and it is written together with its class name so the
        // reader can rebuild it.
        dest.writeParcelable(this.current_vip_info, flags);
        dest.writeString(this.display_name);
        dest.writeString(this.avatar);
        dest.writeString(this.find_more_uri);
        dest.writeValue(this.user_id);
        dest.writeTypedList(this.club_infos);
    }

    protected MemberInfoListEntity(Parcel in) {
        this.vip_infos = in.createTypedArrayList(MemberInfoEntity.CREATOR);
        this.current_vip_infos = in.createTypedArrayList(MemberInfoEntity.CREATOR);
        // The MemberInfoEntity class loader resolves the class name written with the nested entry.
        this.current_vip_info = in.readParcelable(MemberInfoEntity.class.getClassLoader());
        this.display_name = in.readString();
        this.avatar = in.readString();
        this.find_more_uri = in.readString();
        this.user_id = (Long) in.readValue(Long.class.getClassLoader());
        this.club_infos = in.createTypedArrayList(MemberInfoEntity.CREATOR);
    }

    public static final Creator<MemberInfoListEntity> CREATOR = new Creator<MemberInfoListEntity>() {
        @Override
        public MemberInfoListEntity createFromParcel(Parcel source) {
            return new MemberInfoListEntity(source);
        }

        @Override
        public MemberInfoListEntity[] newArray(int size) {
            return new MemberInfoListEntity[size];
        }
    };
}
