/*
 * Holds a title, an image URI and a float ratio for a membership intro image. They are parcelled
 * as string, string and float, in that order.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberIntroImage implements Parcelable {

    public String title;
    public String vip_membership_uri;
    public float vip_membership_ratio;

    public MemberIntroImage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.vip_membership_uri);
        // The float takes a fixed-size slot, so the constructor must call readFloat at the same
        // position, after both strings.
        dest.writeFloat(this.vip_membership_ratio);
    }

    /**
     * Mirrors writeToParcel field for field. A mismatched read type would misread the ratio and
     * anything after it.
     */
    protected MemberIntroImage(Parcel in) {
        this.title = in.readString();
        this.vip_membership_uri = in.readString();
        this.vip_membership_ratio = in.readFloat();
    }

    public static final Creator<MemberIntroImage> CREATOR = new Creator<MemberIntroImage>() {
        @Override
        public MemberIntroImage createFromParcel(Parcel source) {
            return new MemberIntroImage(source);
        }

        @Override
        public MemberIntroImage[] newArray(int size) {
            return new MemberIntroImage[size];
        }
    };
}
