/*
 * Models one channel with text fields, an int precedence, and nested lists of topics, tabs and
 * physical products; it is Parcelable and keyed by id through UniqueItem. PremiumChannelListEntity
 * reads its type, title, introduction_url and nested lists to build display rows. The Parcel
 * constructor must read fields in the order writeToParcel writes them, and each nested list is
 * rebuilt by its element class's CREATOR.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.premium.sub.model.paytab.child.TabEntity;
import com.qualeno.premium.sub.model.paytab.child.TabPhysicalProductEntity;

import java.util.List;

public class PremiumChannelEntity implements Parcelable, UniqueItem {
    public String id;
    public String introduction;
    public int precedence;
    /**
     * Matched case-insensitively against values such as ORIGINAL, REGULAR or HORI_ENTRY in
     * PremiumChannelListEntity.getPremiumResourceEntity. Any other value produces no row there.
     */
    public String type;
    public String status;
    public String title;
    public String introduction_url;
    public List<PremiumTopicEntity> topics;
    public List<TabEntity> tabs;
    public List<TabPhysicalProductEntity> physical_products;

    public PremiumChannelEntity() {
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.introduction);
        dest.writeInt(this.precedence);
        dest.writeString(this.type);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.introduction_url);
        // Each list is written as a typed list, so a null list stays null after reading and an
        // empty one stays empty.
        dest.writeTypedList(this.topics);
        dest.writeTypedList(this.tabs);
        dest.writeTypedList(this.physical_products);
    }

    protected PremiumChannelEntity(Parcel in) {
        this.id = in.readString();
        this.introduction = in.readString();
        this.precedence = in.readInt();
        this.type = in.readString();
        this.status = in.readString();
        this.title = in.readString();
        this.introduction_url = in.readString();
        // Lists come back in the order written: topics, tabs, then physical_products. Each one
        // needs its element type's CREATOR.
        this.topics = in.createTypedArrayList(PremiumTopicEntity.CREATOR);
        this.tabs = in.createTypedArrayList(TabEntity.CREATOR);
        this.physical_products = in.createTypedArrayList(TabPhysicalProductEntity.CREATOR);
    }

    public static final Parcelable.Creator<PremiumChannelEntity> CREATOR = new Parcelable.Creator<PremiumChannelEntity>() {
        public PremiumChannelEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public PremiumChannelEntity[] newArray(int size) {
            return createArray(size);
        }

        public PremiumChannelEntity createEntity(Parcel in) {
            return new PremiumChannelEntity(in);
        }

        public PremiumChannelEntity[] createArray(int size) {
            return new PremiumChannelEntity[size];
        }
    };
}
