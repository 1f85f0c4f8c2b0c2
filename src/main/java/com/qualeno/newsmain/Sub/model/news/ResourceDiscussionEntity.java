/*
 * Carries a discussion as a feed resource: the same eighteen string fields in the same write order
 * as DiscussionEntity, but ending with a VendorEntity instead of a user. It round-trips through an
 * Android Parcel via writeToParcel and the protected Parcel constructor, which must agree field
 * for field. It answers BaseResourceEntity's getUrl, getId and getVendor straight from its fields.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.news.child.VendorEntity;

public  class ResourceDiscussionEntity implements BaseResourceEntity{

    public String id;
    public String title;
    public String content;
    public String createdAt;
    public String updatedAt;
    public String url;
    public String iconUrl;
    public String coverUrl;
    public String status;
    public String responseCount;
    public String bestResponse;
    public String userId;
    public String sortOrder;
    public String type;
    public String totalParticipants;
    public String heatMaps;
    public String summary;
    public String drawn;
    /**
     * Last value in the parcel; a null vendor is written as a null marker and read back as null.
     */
    public VendorEntity vendor;

    /**
     * The empty constructor leaves all fields null, for code that fills them directly.
     */
    public ResourceDiscussionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written untagged, so any insertion or reordering here shifts every later
        // read in the Parcel constructor unless the same change is made there.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        dest.writeString(this.url);
        dest.writeString(this.iconUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.status);
        dest.writeString(this.responseCount);
        dest.writeString(this.bestResponse);
        dest.writeString(this.userId);
        dest.writeString(this.sortOrder);
        dest.writeString(this.type);
        dest.writeString(this.totalParticipants);
        dest.writeString(this.heatMaps);
        dest.writeString(this.summary);
        dest.writeString(this.drawn);
        dest.writeParcelable(this.vendor, flags);
    }

    protected ResourceDiscussionEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.url = in.readString();
        this.iconUrl = in.readString();
        this.coverUrl = in.readString();
        this.status = in.readString();
        this.responseCount = in.readString();
        this.bestResponse = in.readString();
        this.userId = in.readString();
        this.sortOrder = in.readString();
        this.type = in.readString();
        this.totalParticipants = in.readString();
        this.heatMaps = in.readString();
        this.summary = in.readString();
        this.drawn = in.readString();
        // VendorEntity's class loader lets readParcelable resolve the nested class during
        // unmarshalling.
        this.vendor = in.readParcelable(VendorEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResourceDiscussionEntity> CREATOR = new ResourceDiscussionEntityCreator();

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public VendorEntity getVendor() {
        return vendor;
    }
}
