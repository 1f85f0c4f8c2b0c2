/*
 * Holds one category node with its direct children, root and underlying flags, identifiers, parent
 * and root references and a child count, so it can be passed between Android components as a
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * CREATOR is the hook the platform calls to rebuild instances or arrays of them.
 */
package com.qualeno.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AllVipCategoryEntity implements Parcelable {

    public List<VipCategoryBannerEntity> children;
    public boolean is_root;
    public boolean is_underlying;
    public String key;
    public String name;
    public String path;
    public VipCategoryBannerEntity.ParentBean parent;
    public VipCategoryBannerEntity.RootBean root;
    public int underlying_child_count;


    public AllVipCategoryEntity() {
    }

    /**
     * Must mirror writeToParcel field for field, because a Parcel has no field names; swapping key
     * and name on one side only would hand each the other's string and shift nothing else, but
     * dropping any field would misalign every later read.
     */
    protected AllVipCategoryEntity(Parcel in) {
        // The children list is rebuilt through VipCategoryBannerEntity.CREATOR, so each child goes
        // through that class's own Parcel constructor.
        this.children = in.createTypedArrayList(VipCategoryBannerEntity.CREATOR);
        // Booleans travel as a single byte, where 1 is written for true and any nonzero byte reads
        // back as true.
        this.is_root = in.readByte() != 0;
        this.is_underlying = in.readByte() != 0;
        this.key = in.readString();
        this.name = in.readString();
        this.path = in.readString();
        this.parent = in.readParcelable(VipCategoryBannerEntity.ParentBean.class.getClassLoader());
        this.root = in.readParcelable(VipCategoryBannerEntity.RootBean.class.getClassLoader());
        this.underlying_child_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.children);
        dest.writeByte(this.is_root ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_underlying ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeParcelable(this.parent, flags);
        dest.writeParcelable(this.root, flags);
        dest.writeInt(this.underlying_child_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AllVipCategoryEntity> CREATOR = new Creator<AllVipCategoryEntity>() {
        @Override
        public AllVipCategoryEntity createFromParcel(Parcel source) {
            return new AllVipCategoryEntity(source);
        }

        @Override
        public AllVipCategoryEntity[] newArray(int size) {
            return new AllVipCategoryEntity[size];
        }
    };
}
