/*
 * Holds an option's id, text and ratio as a Parcelable, writing and reading two strings and one
 * float in the same order.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionEntity implements Parcelable {

    public String id;
    public String option;
    public float ratio;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.option);
        // The ratio travels as a 32-bit float, so readFloat in the constructor must sit at the
        // same position.
        dest.writeFloat(this.ratio);
    }

    public OptionEntity() {
    }

    /**
     * Mirrors writeToParcel. Swapping the two string reads would swap id and option text without
     * any error.
     */
    protected OptionEntity(Parcel in) {
        this.id = in.readString();
        this.option = in.readString();
        this.ratio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OptionEntity> CREATOR = new Parcelable.Creator<OptionEntity>() {
        @Override
        public OptionEntity createFromParcel(Parcel source) {
            return new OptionEntity(source);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };
}
