/*
 * Holds an image link, a target link and the image's width and height, and moves them between
 * components as a Parcelable through the CREATOR and the protected Parcel constructor.
 */
package com.qualeno.account.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewUserPackagePromotEntity implements Parcelable {
    public String image_uri;
    public String uri;
    public int width;
    public int height;

    public static final Creator<NewUserPackagePromotEntity> CREATOR = new Creator() {
        @Override
        public NewUserPackagePromotEntity createFromParcel(Parcel source) {
            return build(source);
        }

        @Override
        public NewUserPackagePromotEntity[] newArray(int size) {
            return buildArray(size);
        }

        public NewUserPackagePromotEntity build(Parcel in) {
            return new NewUserPackagePromotEntity(in);
        }

        public NewUserPackagePromotEntity[] buildArray(int size) {
            return new NewUserPackagePromotEntity[size];
        }

    };

    public NewUserPackagePromotEntity() {

    }

    /**
     * Fields are written in a fixed order, two strings then two ints, and the Parcel constructor
     * must read them in the same order; adding a field means changing both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    protected NewUserPackagePromotEntity(Parcel in) {
        image_uri = in.readString();
        uri = in.readString();
        width = in.readInt();
        height = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
