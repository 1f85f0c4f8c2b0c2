package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/** The author of a related article, by the name shown. */
public class RelatedAuthorEntity implements Parcelable {
    public String display_name;

    public RelatedAuthorEntity() {
    }

    protected RelatedAuthorEntity(Parcel in) {
        display_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(display_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelatedAuthorEntity> CREATOR = new Creator<RelatedAuthorEntity>() {
        @Override
        public RelatedAuthorEntity createFromParcel(Parcel source) {
            return new RelatedAuthorEntity(source);
        }

        @Override
        public RelatedAuthorEntity[] newArray(int size) {
            return new RelatedAuthorEntity[size];
        }
    };
}
