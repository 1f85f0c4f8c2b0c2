/*
 * Holds one image of an activity item, its uri with height and width, and passes it through
 * Parcels; AuthorDynamicResourceEntity writes lists of it with writeTypedList.
 */
package com.qualeno.author.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicImageEntity implements Parcelable {
    public String uri;//图片地址
    public int height;//图片高度
    public int width;//图片宽度

    public DynamicImageEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uri);
        // Height goes before width, and the Parcel constructor reads them in the same order;
        // swapping only one side would transpose the size.
        dest.writeInt(this.height);
        dest.writeInt(this.width);
    }

    protected DynamicImageEntity(Parcel in) {
        this.uri = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
    }

    public static final Parcelable.Creator<DynamicImageEntity> CREATOR = new Parcelable.Creator<DynamicImageEntity>() {
        @Override
        public DynamicImageEntity createFromParcel(Parcel source) {
            return new DynamicImageEntity(source);
        }

        @Override
        public DynamicImageEntity[] newArray(int size) {
            return new DynamicImageEntity[size];
        }
    };
}
