/*
 * Holds a generic feed resource with a link, image, title, subtitle and id. It reports
 * NewsType.NORMAL, and both its unique id and its resource id come from the title, so two entries
 * with the same title share one identity. writeToParcel and the Parcel constructor must keep the
 * same field order, and CREATOR rebuilds instances through that constructor.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.newsmain.Sub.model.NewsType;

public class NormalEntity implements Parcelable, UniqueItem,BaseResourceEntity {
    public String uri;
    public String image_url;
    public String title;
    public String id;
    public String sub_title;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        dest.writeString(this.image_url);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.sub_title);
    }

    public NormalEntity() {
    }

    protected NormalEntity(Parcel in) {
        this.uri = in.readString();
        this.image_url = in.readString();
        this.title = in.readString();
        this.id = in.readString();
        this.sub_title = in.readString();
    }

    public static final Parcelable.Creator<NormalEntity> CREATOR = new Parcelable.Creator<NormalEntity>() {
        @Override
        public NormalEntity createFromParcel(Parcel source) {
            return new NormalEntity(source);
        }

        @Override
        public NormalEntity[] newArray(int size) {
            return new NormalEntity[size];
        }
    };


    @Override
    public String getUniqueId() {
        // Uses title, not the id field, so entries are told apart by title.
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NewsType getNewsType() {
        // Maps to code 24.
        return NewsType.NORMAL;
    }

    @Override
    public String getUrl() {
        return uri;
    }

    @Override
    public String getId() {
        // Returns title rather than the id field, so NewsEntity keys and unique ids built from
        // this resource use the title.
        return title;
    }

    @Override
    public boolean isEmpty() {
        // Never empty, whatever its fields hold.
        return false;
    }
}
