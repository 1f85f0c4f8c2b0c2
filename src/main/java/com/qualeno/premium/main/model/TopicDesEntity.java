/*
 * Holds an empty-state text and an integer value as one adapter item, and passes it between
 * components as a Parcelable.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class TopicDesEntity implements Parcelable, UniqueItem, ValueEquatable {

    public String emptyText;
    public int emptyRes;

    @Override
    public String getUniqueId() {
        // String concatenation appends the int in decimal. For example, "No topics" with 5 gives
        // "No topics5", and a null emptyText becomes "null" followed by the number.
        return emptyText+emptyRes;
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates to Object's equals, so only the same instance compares equal.
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the text, then the int. The Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.emptyText);
        dest.writeInt(this.emptyRes);
    }

    public TopicDesEntity() {
    }

    protected TopicDesEntity(Parcel in) {
        this.emptyText = in.readString();
        this.emptyRes = in.readInt();
    }

    public static final Creator<TopicDesEntity> CREATOR = new Creator<TopicDesEntity>() {
        @Override
        public TopicDesEntity createFromParcel(Parcel source) {
            return new TopicDesEntity(source);
        }

        @Override
        public TopicDesEntity[] newArray(int size) {
            return new TopicDesEntity[size];
        }
    };
}
