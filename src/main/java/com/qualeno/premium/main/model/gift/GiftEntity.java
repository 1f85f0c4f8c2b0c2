/*
 * Holds one gift option with its display texts, an ordering value, a selection flag and a list of
 * SpuEntity items, and lets it travel through a Parcel between Android components. The Parcel
 * constructor reads the fields back in exactly the order writeToParcel wrote them, and it restores
 * the nested SpuEntity list through SpuEntity.CREATOR. getUniqueId exposes id to list adapters.
 */
package com.qualeno.premium.main.model.gift;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

import java.util.List;

public class GiftEntity implements Parcelable,UniqueItem,ValueEquatable {

    public String id;
    public String title;
    public String image_uri;
    public String uri;
    public String subtitle;
    public String desc;
    public int precedence;
    /**
     * Selection state is changed only through setSelect and is parcelled as a single byte, 1 for
     * true and 0 for false.
     */
    private boolean isSelect = false;


    public List<SpuEntity> spus;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof GiftEntity){
            return ((GiftEntity)obj).isSelect == this.isSelect;
        }
        return super.equals(obj);
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    public GiftEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeString(this.subtitle);
        dest.writeString(this.desc);
        dest.writeInt(this.precedence);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        // Written last, so the Parcel constructor must read it last; a null list is written as a
        // marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.spus);
    }

    protected GiftEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.subtitle = in.readString();
        this.desc = in.readString();
        this.precedence = in.readInt();
        // Any non-zero byte reads back as selected.
        this.isSelect = in.readByte() != 0;
        this.spus = in.createTypedArrayList(SpuEntity.CREATOR);
    }

    public static final Creator<GiftEntity> CREATOR = new Creator<GiftEntity>() {
        @Override
        public GiftEntity createFromParcel(Parcel source) {
            return new GiftEntity(source);
        }

        @Override
        public GiftEntity[] newArray(int size) {
            return new GiftEntity[size];
        }
    };
}
