package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a related article.
 */
public class RelatedAuthorEntity implements Parcelable {

    public String id;
    public String display_name;

    public RelatedAuthorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.display_name);
    }

    protected RelatedAuthorEntity(Parcel in) {
        this.id = in.readString();
        this.display_name = in.readString();
    }

    public static final Parcelable.Creator<RelatedAuthorEntity> CREATOR = new Parcelable.Creator<RelatedAuthorEntity>() {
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
