/*
 * Plain banner resource with link, image, title, id and kind strings. BannerListParser binds it
 * when resource_type is "normal" or not recognised, and it is parcelled as five strings in
 * declaration order.
 */
package com.qualeno.member.model.banner;

import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class NormalEntity implements Parcelable, UniqueItem {
    public String url;
    public String image;
    public String title;
    public String id;
    public String kind;

    public NormalEntity() {
    }

    @Override
    public String getUniqueId() {
        // Appends a fixed suffix to the id: id "7" gives "7normal", and a null id gives
        // "nullnormal" by string concatenation.
        return id + "normal";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // This order must match the reading constructor field for field.
        dest.writeString(this.url);
        dest.writeString(this.image);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.kind);
    }

    protected NormalEntity(android.os.Parcel in) {
        this.url = in.readString();
        this.image = in.readString();
        this.title = in.readString();
        this.id = in.readString();
        this.kind = in.readString();
    }

    public static final Parcelable.Creator<NormalEntity> CREATOR = new Parcelable.Creator<NormalEntity>() {
        @Override
        public NormalEntity createFromParcel(android.os.Parcel source) {
            return new NormalEntity(source);
        }

        @Override
        public NormalEntity[] newArray(int size) {
            return new NormalEntity[size];
        }
    };
}
