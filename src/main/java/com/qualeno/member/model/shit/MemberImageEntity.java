/*
 * Models an image banner resource with its size, image address, link target and trace id. It
 * reports ResourceType.MEMBER_IMAGE, an empty title, and its image_uri as the adapter key.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberImageEntity implements BaseGroupEntity {
    public int width;
    public int height;
    public String image_uri;
    public String uri;
    public String traceId;

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_IMAGE;
    }

    @Override
    public String getResourceTitle() {
        return "";
    }

    @Override
    public String getUniqueId() {
        return image_uri;
    }

    public MemberImageEntity() {
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is image_uri, uri, width, height, traceId, which is not the field
        // declaration order. The Parcel constructor reads in this same sequence, so the two must
        // change together.
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.traceId);
    }

    protected MemberImageEntity(Parcel in) {
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.traceId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberImageEntity> CREATOR = new Parcelable.Creator<MemberImageEntity>() {
        @Override
        public MemberImageEntity createFromParcel(Parcel source) {
            return new MemberImageEntity(source);
        }

        @Override
        public MemberImageEntity[] newArray(int size) {
            return new MemberImageEntity[size];
        }
    };
}
