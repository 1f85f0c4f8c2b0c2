package com.qualeno.global.model.comment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a key, value and uri attached to a comment, parcelled as three strings. The Parcel
 * constructor reads them in the exact order writeToParcel writes them: key, then value, then uri.
 * Reordering either side would swap the fields on restore.
 */
public class CommentArgEntity implements Parcelable {
    public String key;
    public String value;

    public String uri;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeString(this.uri);
    }

    public CommentArgEntity() {
    }

    protected CommentArgEntity(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentArgEntity> CREATOR = new Creator<CommentArgEntity>() {
        @Override
        public CommentArgEntity createFromParcel(Parcel in) {
            return new CommentArgEntity(in);
        }

        @Override
        public CommentArgEntity[] newArray(int size) {
            return new CommentArgEntity[size];
        }
    };
}
