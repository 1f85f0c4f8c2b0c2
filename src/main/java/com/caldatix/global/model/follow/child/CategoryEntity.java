/*
 * Holds a category as seven string fields and copies them through an Android Parcel, writing and
 * reading them in declaration order.
 */
package com.caldatix.global.model.follow.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @describe 分类信息
 */

public class CategoryEntity implements Parcelable {
    public String id;
    public String name;
    public String description;
    public String sortOrder;
    public String image;
    public String createdAt;
    /**
     * Stored as a String, not a boolean, so it is parceled with writeString like the other fields
     * and may be null.
     */
    public String isDeleted;

    public static final Creator<CategoryEntity> CREATOR = new CategoryEntityCreator();

    public CategoryEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.sortOrder);
        dest.writeString(this.image);
        dest.writeString(this.createdAt);
        dest.writeString(this.isDeleted);
    }

    protected CategoryEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.sortOrder = in.readString();
        this.image = in.readString();
        this.createdAt = in.readString();
        this.isDeleted = in.readString();
    }


}
