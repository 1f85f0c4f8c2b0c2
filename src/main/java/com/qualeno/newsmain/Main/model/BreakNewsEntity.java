/*
 * Breaking-news item that can be sent through an Android Parcel. Two instances are equal when
 * their id strings match, and hashCode uses the same id so that equal items hash alike.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class BreakNewsEntity implements Parcelable {
    public String id;
    public String title;
    public String content;
    public String uri;
    public long updated_at;

    @Override
    public boolean equals(Object obj) {
        // A null argument goes to Object.equals, which returns false for null.
        if(obj==null)return super.equals(obj);
        if(obj instanceof BreakNewsEntity ){
            BreakNewsEntity another=(BreakNewsEntity) obj;
            // TextUtils.equals treats two null ids as equal, so two items without an id compare
            // equal, and hashCode gives 0 for both.
            return  TextUtils.equals(this.id,another.id);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.uri);
        dest.writeLong(this.updated_at);
    }

    public BreakNewsEntity() {
    }

    protected BreakNewsEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.uri = in.readString();
        this.updated_at = in.readLong();
    }

    public static final Parcelable.Creator<BreakNewsEntity> CREATOR = new Parcelable.Creator<BreakNewsEntity>() {
        @Override
        public BreakNewsEntity createFromParcel(Parcel source) {
            return new BreakNewsEntity(source);
        }

        @Override
        public BreakNewsEntity[] newArray(int size) {
            return new BreakNewsEntity[size];
        }
    };
}
