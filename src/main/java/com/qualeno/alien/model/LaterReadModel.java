/*
 * Describes an item to read later, with a title, content, a uri and a type code, and parcels it
 * field by field; the constructor reads in the same order writeToParcel writes.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.alien.push.ActionCallback;

public class LaterReadModel implements Parcelable {

    public String title;

    public String content;

    public String uri;

    public int type; // 1:livenews 2:article 3:others

    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR always has a null
     * callback; it is kept only while the same object is passed in memory.
     */
    public ActionCallback callback;

    public static final int LIVENEWS = 1;

    public static final int ARTICLE = 2;

    public static final int OTHER = 3;

    public static final Creator<LaterReadModel> CREATOR = new Creator<LaterReadModel>() {
        @Override
        public LaterReadModel createFromParcel(Parcel in) {
            return new LaterReadModel(in);
        }

        @Override
        public LaterReadModel[] newArray(int size) {
            return new LaterReadModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeString(uri);
        parcel.writeInt(type);
    }

    public LaterReadModel() {
    }

    protected LaterReadModel(Parcel in) {
        title = in.readString();
        content = in.readString();
        uri = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
