/*
 * A parcelable event holding two strings, so ads can be passed between screens with their tracking
 * events.
 */
package com.qualeno.advertisement.model.ad.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tracking event of an ad: kind is "impression" or "click", uri the URL to call for it.
 */
public class EventEntity implements Parcelable {

    public String kind;
    public String uri;

    public static final Creator<EventEntity> CREATOR = new Creator<EventEntity>() {
        @Override
        public EventEntity createFromParcel(Parcel source) {
            return new EventEntity(source);
        }

        @Override
        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };

    /**
     * The empty constructor is for code that fills in the fields one at a time.
     */
    public EventEntity() {
    }

    /**
     * Reads kind, then uri. This order must match writeToParcel, or the two values arrive swapped.
     */
    protected EventEntity(Parcel in) {
        this.kind = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.kind);
        dest.writeString(this.uri);
    }
}
