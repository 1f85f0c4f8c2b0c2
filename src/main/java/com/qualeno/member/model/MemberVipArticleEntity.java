/*
 * Holds one VIP article entry: an image, a type, a title and a float ratio. The object moves
 * through a Parcel as three strings followed by one float.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberVipArticleEntity implements Parcelable {

    public String img;

    public String type;

    public String title;

    public float ratio;

    public MemberVipArticleEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.type);
        dest.writeString(this.title);
        // ratio is written last with writeFloat, and the constructor reads it last with readFloat;
        // the two positions must stay matched.
        dest.writeFloat(this.ratio);
    }

    protected MemberVipArticleEntity(Parcel in) {
        this.img = in.readString();
        this.type = in.readString();
        this.title = in.readString();
        this.ratio = in.readFloat();
    }

    public static final Creator<MemberVipArticleEntity> CREATOR = new Creator<MemberVipArticleEntity>() {
        @Override
        public MemberVipArticleEntity createFromParcel(Parcel source) {
            return new MemberVipArticleEntity(source);
        }

        @Override
        public MemberVipArticleEntity[] newArray(int size) {
            return new MemberVipArticleEntity[size];
        }
    };
}
