/*
 * Holds four strings (a title, a subtitle, an image link and a share link) and flattens them into
 * a Parcel in declaration order. The Parcel constructor reads them back in that same order, and
 * CREATOR calls that constructor directly.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ReadBonusEntity implements Parcelable {
    public String title;
    public String subtitle;
    public String image_uri;
    public String share_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.image_uri);
        dest.writeString(this.share_url);
    }

    public ReadBonusEntity() {
    }

    /**
     * All four fields are strings, so if the read order drifted from the write order the values
     * would be swapped silently rather than raise an error.
     */
    protected ReadBonusEntity(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.image_uri = in.readString();
        this.share_url = in.readString();
    }

    public static final Parcelable.Creator<ReadBonusEntity> CREATOR = new Parcelable.Creator<ReadBonusEntity>() {
        @Override
        public ReadBonusEntity createFromParcel(Parcel source) {return new ReadBonusEntity(source);}

        @Override
        public ReadBonusEntity[] newArray(int size) {return new ReadBonusEntity[size];}
    };
}
