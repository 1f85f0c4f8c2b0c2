/*
 * Represents a short flash-strip item with an int importance and string fields. It is flattened to
 * and read from an Android Parcel in matching order, and it exposes its url, its resourceId (as
 * the id) and its vendor through BaseResourceEntity's getters.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.news.child.VendorEntity;

public class ResourceFlashStripEntity implements BaseResourceEntity {

    public String resourceId;
    public String channel;
    public int importance;
    public String label;
    public String content;
    public String url;
    public VendorEntity vendor;


    public ResourceFlashStripEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resourceId);
        dest.writeString(this.channel);
        dest.writeInt(this.importance);
        dest.writeString(this.label);
        dest.writeString(this.content);
        dest.writeString(this.url);
        // writeValue puts a type tag before the vendor data, so the reader must use readValue
        // rather than readParcelable and cast the result back to VendorEntity.
        dest.writeValue(this.vendor);
    }

    protected ResourceFlashStripEntity(Parcel in) {
        this.resourceId = in.readString();
        this.channel = in.readString();
        this.importance = in.readInt();
        this.label = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.vendor = (VendorEntity) in.readValue(VendorEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResourceFlashStripEntity> CREATOR = new ResourceFlashStripEntityCreator();

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getId() {
        return resourceId;
    }

    @Override
    public VendorEntity getVendor() {
        return vendor;
    }
}
