/*
 * Parcelable holder of one choice's title, written to and read back from a parcel as a single
 * string.
 */
package com.qualeno.author.sub.model.prediction.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a prediction; PredictionViewHolder lists the titles of the chosen ones.
 */
public class ChoiceEntity implements Parcelable {

    public String title;

    public ChoiceEntity() {
    }

    /**
     * This constructor must read fields in the order writeToParcel writes them; with title the
     * only field, one readString matches one writeString.
     */
    protected ChoiceEntity(Parcel in) {
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    /**
     * Android rebuilds parcelled ChoiceEntity objects and arrays through this public static
     * CREATOR field.
     */
    public static final Creator<ChoiceEntity> CREATOR = new Creator<ChoiceEntity>() {
        public ChoiceEntity createFromParcel(Parcel source) {
            return new ChoiceEntity(source);
        }

        public ChoiceEntity[] newArray(int size) {
            return new ChoiceEntity[size];
        }
    };
}
