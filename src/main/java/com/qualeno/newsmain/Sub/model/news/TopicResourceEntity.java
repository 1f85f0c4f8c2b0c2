/*
 * Models a topic resource with text fields, a nested image and user, tag and relation lists, and a
 * vendor, and moves it through an Android Parcel. writeToParcel and the protected Parcel
 * constructor use the same positional order, ending with vendor, so both must change together.
 * BaseResourceEntity's getters read url, id and vendor directly from the fields.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.news.child.ImgEntity;
import com.qualeno.newsmain.Sub.model.news.child.RelationEntity;
import com.qualeno.newsmain.Sub.model.news.child.TagsEntity;
import com.qualeno.newsmain.Sub.model.news.child.UserEntity;
import com.qualeno.newsmain.Sub.model.news.child.VendorEntity;

import java.util.List;

public class TopicResourceEntity implements BaseResourceEntity {


    public String id;
    public String title;
    public String localType;
    public String createdAt;
    public String summary;
    public String url;
    public ImgEntity img;
    public UserEntity user;
    public List<TagsEntity> tags;
    public List<RelationEntity> relations;
    public VendorEntity vendor;

    public TopicResourceEntity() {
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
        dest.writeTypedList(this.tags);
        // The two typed lists are written back to back and each is read with its own element
        // CREATOR, so swapping their order on one side only would feed relation data to
        // TagsEntity.CREATOR.
        dest.writeTypedList(this.relations);
        dest.writeParcelable(this.vendor, flags);
    }

    protected TopicResourceEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.localType = in.readString();
        this.createdAt = in.readString();
        this.summary = in.readString();
        this.url = in.readString();
        // Nested objects are read with their own class's loader so readParcelable can resolve
        // them, and a null written earlier comes back as null.
        this.img = in.readParcelable(ImgEntity.class.getClassLoader());
        this.user = in.readParcelable(UserEntity.class.getClassLoader());
        this.tags = in.createTypedArrayList(TagsEntity.CREATOR);
        this.relations = in.createTypedArrayList(RelationEntity.CREATOR);
        this.vendor = in.readParcelable(VendorEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<TopicResourceEntity> CREATOR = new TopicResourceEntityCreator();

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
