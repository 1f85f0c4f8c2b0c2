/*
 * Describes a live-room resource with text fields, a nested image, user, ex and vendor, and a tag
 * list, and serializes it to an Android Parcel. writeToParcel and the protected Parcel constructor
 * follow one order: strings first, then img, user, ex, tags and vendor. That order differs from
 * the field declaration order, and only the write and read order have to agree. The getters
 * satisfy BaseResourceEntity by returning url, id and vendor unchanged.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.news.child.ExEntity;
import com.qualeno.newsmain.Sub.model.news.child.ImgEntity;
import com.qualeno.newsmain.Sub.model.news.child.TagsEntity;
import com.qualeno.newsmain.Sub.model.news.child.UserEntity;
import com.qualeno.newsmain.Sub.model.news.child.VendorEntity;

import java.util.List;

public class ResourceLiveRoomEntity implements BaseResourceEntity {
    public String id;
    public String title;
    public String localType;
    public String createdAt;
    public String summary;
    public String url;

    public ImgEntity img;
    public UserEntity user;
    public List<TagsEntity> tags;
    public ExEntity ex;
    public VendorEntity vendor;


    public ResourceLiveRoomEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.localType);
        dest.writeString(this.createdAt);
        dest.writeString(this.summary);
        dest.writeString(this.url);
        dest.writeParcelable(this.img, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.ex, flags);
        // ex comes before tags in the parcel; a null tags list is written as a -1 length and read
        // back as null by createTypedArrayList.
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.vendor, flags);
    }

    protected ResourceLiveRoomEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.localType = in.readString();
        this.createdAt = in.readString();
        this.summary = in.readString();
        this.url = in.readString();
        this.img = in.readParcelable(ImgEntity.class.getClassLoader());
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.ex = in.readParcelable(ExEntity.class.getClassLoader());
        // TagsEntity.CREATOR builds each list element, so the element type must match what
        // writeTypedList wrote.
        this.tags = in.createTypedArrayList(TagsEntity.CREATOR);
        this.vendor = in.readParcelable(VendorEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResourceLiveRoomEntity> CREATOR = new ResourceLiveRoomEntityCreator();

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
