/*
 * Parcelable pair of a landing URI and a title for one member action, written and read back as two
 * strings.
 */
package com.qualeno.member.model.center;

import android.os.Parcelable;

public class MemberActionEntity implements Parcelable {

    public String landing_uri;

    public String title;

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The protected constructor reads landing_uri first and title second, so these writes must
        // keep that order.
        dest.writeString(this.landing_uri);
        dest.writeString(this.title);
    }

    public MemberActionEntity() {
    }

    protected MemberActionEntity(android.os.Parcel in) {
        this.landing_uri = in.readString();
        this.title = in.readString();
    }

    public static final Creator<MemberActionEntity> CREATOR = new Creator<MemberActionEntity>() {
        @Override
        public MemberActionEntity createFromParcel(android.os.Parcel source) {
            return new MemberActionEntity(source);
        }

        @Override
        public MemberActionEntity[] newArray(int size) {
            return new MemberActionEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
