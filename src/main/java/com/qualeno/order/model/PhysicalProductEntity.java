/*
 * Holds an id, an image URI and an introduction as strings, and parcels them in declaration order.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysicalProductEntity implements Parcelable {

    public String id, image_uri, introduction;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.introduction);
    }

    public PhysicalProductEntity() {
    }

    /**
     * Reads id, image_uri and introduction in the order writeToParcel writes them. All three are
     * strings, so misordering would only swap values and not fail.
     */
    protected PhysicalProductEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.introduction = in.readString();
    }

    public static final Creator<PhysicalProductEntity> CREATOR = new Creator<PhysicalProductEntity>() {
        @Override
        public PhysicalProductEntity createFromParcel(Parcel source) {
            return new PhysicalProductEntity(source);
        }

        @Override
        public PhysicalProductEntity[] newArray(int size) {
            return new PhysicalProductEntity[size];
        }
    };
}
