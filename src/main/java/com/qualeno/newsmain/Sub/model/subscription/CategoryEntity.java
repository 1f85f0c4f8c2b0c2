/*
 * Holds a subscription category as seven strings and moves them through a Parcel. sortOrder and
 * isDeleted are kept as strings, so callers must parse them before comparing or testing them.
 * writeToParcel and the protected constructor use the declaration order: id, name, description,
 * sortOrder, image, createdAt, isDeleted.
 */
package com.qualeno.newsmain.Sub.model.subscription;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryEntity implements Parcelable {
    public String id;
    public String name;
    public String description;
    public String sortOrder;
    public String image;
    public String createdAt;
    public String isDeleted;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each field is written as a string in declaration order; the constructor below reads them
     * back in the same order.
     */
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

    public CategoryEntity() {
    }

    /**
     * Must stay in step with writeToParcel; adding a field means adding it at the same position in
     * both.
     */
    protected CategoryEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.sortOrder = in.readString();
        this.image = in.readString();
        this.createdAt = in.readString();
        this.isDeleted = in.readString();
    }

    /**
     * Framework entry point that rebuilds a CategoryEntity through the protected constructor.
     */
    public static final Creator<CategoryEntity> CREATOR = new CategoryEntityCreator();

    private static class CategoryEntityCreator implements Creator<CategoryEntity> {
        @Override
        public CategoryEntity createFromParcel(Parcel source) {
            return new CategoryEntity(source);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    }
}
