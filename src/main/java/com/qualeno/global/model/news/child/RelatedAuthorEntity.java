/*
 * Passes a related article's author between screens as a Parcelable of four strings, written by
 * writeToParcel and read back by the Parcel constructor in the same order: id, display_name,
 * avatar, uri.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The author of a related article: the name shown beside its source.
 */
public class RelatedAuthorEntity implements Parcelable {

    public String id;
    public String display_name;
    public String avatar;
    public String uri;

    public RelatedAuthorEntity() {
    }

    /**
     * Must read in writeToParcel's order; a swapped pair would put, say, the avatar address into
     * display_name.
     */
    protected RelatedAuthorEntity(Parcel in) {
        this.id = in.readString();
        this.display_name = in.readString();
        this.avatar = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.display_name);
        dest.writeString(this.avatar);
        dest.writeString(this.uri);
    }

    /**
     * Android finds this field by its name to rebuild instances and arrays.
     */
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
