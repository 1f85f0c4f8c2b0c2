/*
 * Holds three URL strings for payment, the mission center and the member center. Each is parcelled
 * as a string, in the order the fields are declared.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 会员中心相关的url地址
 */
public class MemberUrlConfigEntity implements Parcelable {

    /*
    * 自动支付url
    * */
    public String autoPaymentUrl;
    /*
    * 任务中心
    * */
    public String missionCenterUrl;

    /*
    * 新会员中心
    * */
    public String newMemberCenterUrL;
    

    public MemberUrlConfigEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three strings in this order; since all are strings, a
        // reordering would swap URLs silently instead of failing.
        dest.writeString(this.autoPaymentUrl);
        dest.writeString(this.missionCenterUrl);
        dest.writeString(this.newMemberCenterUrL);
    }

    protected MemberUrlConfigEntity(Parcel in) {
        this.autoPaymentUrl = in.readString();
        this.missionCenterUrl = in.readString();
        this.newMemberCenterUrL = in.readString();
    }

    public static final Creator<MemberUrlConfigEntity> CREATOR = new Creator<MemberUrlConfigEntity>() {
        @Override
        public MemberUrlConfigEntity createFromParcel(Parcel source) {
            return new MemberUrlConfigEntity(source);
        }

        @Override
        public MemberUrlConfigEntity[] newArray(int size) {
            return new MemberUrlConfigEntity[size];
        }
    };
}
