/*
 * Represents one category entry that can be parceled, identified by key for list adapters,
 * compared by selection state, and cloned into an unselected leaf copy whose name carries a title
 * prefix. Parent and root are small nested parcelable key and name pairs. Parceling writes four
 * flag bytes, key and name, parent and root, the child count, then path and routerKey, and the
 * Parcel constructor reads them back in that same order.
 */
package com.qualeno.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.helper.utils.ResourceUtils;
import com.qualeno.search.R;

public class VipCategoryBannerEntity implements Parcelable, UniqueItem, ValueEquatable, Cloneable {

    public boolean is_root;
    public boolean is_underlying;
    public boolean is_leaf;
    public boolean isSelected;
    public String key;
    public String name;
    public ParentBean parent;
    public RootBean root;
    public int underlying_child_count;
    public String path;
    public String routerKey;


    public VipCategoryBannerEntity() {
    }

    /**
     * Must mirror writeToParcel exactly; the four flags come first as bytes where nonzero means
     * true, and any mismatch would misalign every later read, including the nested parent and
     * root.
     */
    protected VipCategoryBannerEntity(Parcel in) {
        this.is_root = in.readByte() != 0;
        this.is_underlying = in.readByte() != 0;
        this.is_leaf = in.readByte() != 0;
        this.isSelected = in.readByte() != 0;
        this.key = in.readString();
        this.name = in.readString();
        this.parent = in.readParcelable(ParentBean.class.getClassLoader());
        this.root = in.readParcelable(RootBean.class.getClassLoader());
        this.underlying_child_count = in.readInt();
        this.path = in.readString();
        this.routerKey = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.is_root ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_underlying ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_leaf ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeParcelable(this.parent, flags);
        dest.writeParcelable(this.root, flags);
        dest.writeInt(this.underlying_child_count);
        dest.writeString(this.path);
        dest.writeString(this.routerKey);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VipCategoryBannerEntity> CREATOR = new Creator<VipCategoryBannerEntity>() {
        @Override
        public VipCategoryBannerEntity createFromParcel(Parcel source) {
            return new VipCategoryBannerEntity(source);
        }

        @Override
        public VipCategoryBannerEntity[] newArray(int size) {
            return new VipCategoryBannerEntity[size];
        }
    };

    /**
     * The key serves as the adapter identity, so two entries with the same key count as the same
     * item even if their names or selection differ.
     */
    @Override
    public String getUniqueId() {
        return key;
    }

    /**
     * Object.clone makes a shallow copy, so parent and root are shared with the original rather
     * than duplicated. The copy is forced to be a leaf and unselected, while the original keeps
     * its own flags.
     */
    @Override
    public VipCategoryBannerEntity clone() throws CloneNotSupportedException {
        VipCategoryBannerEntity entity = (VipCategoryBannerEntity) super.clone();
        entity.is_leaf = true;
        entity.isSelected = false;
        // The localized title is prefixed only when the name does not already start with it, so
        // cloning a clone does not stack it: with title "T " and name "Shoes" the copy gets "T
        // Shoes", and cloning that again keeps "T Shoes". The name must be non-null here, since
        // startsWith is called on it.
        String title = ResourceUtils.getString(R.string.search_vip_category_title);
        if (!name.startsWith(title)) {
            entity.name = title + name;
        }
        return entity;
    }

    // entities compare equal by selection state only
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof VipCategoryBannerEntity) {
            VipCategoryBannerEntity bindingEntity = (VipCategoryBannerEntity) obj;
            return isSelected == bindingEntity.isSelected;
        }
        // Objects of any other type fall back to reference identity from Object.equals.
        return super.equals(obj);
    }

    /**
     * Key and name of the node's parent, parceled as two strings in key then name order.
     */
    public static class ParentBean implements Parcelable {

        public String key;
        public String name;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.name);
        }

        public ParentBean() {
        }

        protected ParentBean(Parcel in) {
            this.key = in.readString();
            this.name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ParentBean> CREATOR = new Creator<ParentBean>() {
            @Override
            public ParentBean createFromParcel(Parcel source) {
                return new ParentBean(source);
            }

            @Override
            public ParentBean[] newArray(int size) {
                return new ParentBean[size];
            }
        };
    }

    /**
     * Same key and name layout as ParentBean, describing the node's root.
     */
    public static class RootBean implements Parcelable {

        public String key;
        public String name;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeString(this.name);
        }

        public RootBean() {
        }

        protected RootBean(Parcel in) {
            this.key = in.readString();
            this.name = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<RootBean> CREATOR = new Creator<RootBean>() {
            @Override
            public RootBean createFromParcel(Parcel source) {
                return new RootBean(source);
            }

            @Override
            public RootBean[] newArray(int size) {
                return new RootBean[size];
            }
        };
    }
}
