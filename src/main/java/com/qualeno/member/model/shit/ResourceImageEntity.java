/*
 * Models a single image entry with an int image value, a link, a position, a member type and a
 * trace text, reported as type IMAGE. Its unique id is the image value as text. The Parcelable
 * methods carry image, url, position and memberType, in that order.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceImageEntity implements BaseGroupEntity {
    private int image;
    private String url;

    /**
     * Has no accessor; it is only moved through the parcel.
     */
    private int position;

    private String memberType;

    /**
     * Not written to the parcel, so it is lost when the entity is unparcelled.
     */
    private String traceText;

    public String getTraceText() {
        return traceText;
    }

    public void setTraceText(String traceText) {
        this.traceText = traceText;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResourceImageEntity() {
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.IMAGE;
    }

    @Override
    public String getResourceTitle() {
        return "";
    }

    @Override
    public String getUniqueId() {
        // Image 42 gives "42". Two entries with the same image value share an id even if their url
        // differs.
        return String.valueOf(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order, so any new field must be
        // added at the same position in both.
        dest.writeInt(this.image);
        dest.writeString(this.url);
        dest.writeInt(this.position);
        dest.writeString(memberType);
    }

    protected ResourceImageEntity(Parcel in) {
        this.image = in.readInt();
        this.url = in.readString();
        this.position = in.readInt();
        this.memberType = in.readString();
    }

    public static final Parcelable.Creator<ResourceImageEntity> CREATOR = new Parcelable.Creator<ResourceImageEntity>() {

        @Override
        public ResourceImageEntity createFromParcel(Parcel in) {
            return new ResourceImageEntity(in);
        }

        @Override
        public ResourceImageEntity[] newArray(int size) {
            return new ResourceImageEntity[size];
        }
    };
}
