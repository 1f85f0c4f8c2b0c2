/*
 * Holds a topic's id, image URI and title and makes them Parcelable. writeToParcel writes the
 * three strings in a fixed order, the Parcel constructor reads them back in that order, and
 * CREATOR rebuilds instances or arrays from a Parcel.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RelatedTopicEntity implements Parcelable {
    public String id;

    public String image_uri;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.title);
    }

    public RelatedTopicEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If one side is reordered without the other,
     * values land in the wrong fields, for example the title in image_uri.
     */
    protected RelatedTopicEntity(Parcel in) {
        this.id = in.readString();
        this.image_uri = in.readString();
        this.title = in.readString();
    }

    public static final Creator<RelatedTopicEntity> CREATOR = new Creator<RelatedTopicEntity>() {
        @Override
        public RelatedTopicEntity createFromParcel(Parcel source) {
            return new RelatedTopicEntity(source);
        }

        @Override
        public RelatedTopicEntity[] newArray(int size) {
            return new RelatedTopicEntity[size];
        }
    };
}
