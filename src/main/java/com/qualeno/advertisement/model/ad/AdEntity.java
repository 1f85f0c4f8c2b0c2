/*
 * Represents one ad slot from a list response and holds the detail list bound to it later. Binding
 * through bindIvankaAd stores the list and notifies observers. getIvankaAdEntity returns the first
 * detail entry, stamped with this slot's id as its deal id. Parcelling writes and reads the fields
 * in one fixed order.
 */
package com.qualeno.advertisement.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class AdEntity extends BaseAdEntity implements Parcelable, UniqueItem {
    public String id;
    public String name;
    public String kind;
    public int position;
    /**
     * Null until bindIvankaAd runs or a parcel restore supplies a value.
     */
    private IvankaAdListEntity ivankaAdEntity;

    public IvankaAdListEntity getIvankaAdListEntity() {
        return ivankaAdEntity;
    }

    public IvankaAdEntity getIvankaAdEntity() {
        if (ivankaAdEntity != null) {
            IvankaAdEntity entity = ivankaAdEntity.getIvankaAdEntity();
            // The deal id is set on the shared detail entity on every call, so the entity always
            // carries the id of the slot it was last fetched through.
            if (entity != null) entity.setDealId(id);
            return entity;
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AdEntity) {
            // Two slots count as equal when both hold the very same bound list instance. Unbound
            // slots never match by this rule and fall back to super.equals.
            if (this.ivankaAdEntity != null && this.ivankaAdEntity == ((AdEntity) obj).ivankaAdEntity) return true;
        }
        return super.equals(obj);
    }

    @Override
    public void bindIvankaAd(IvankaAdListEntity adEntity) {
        this.ivankaAdEntity = adEntity;
        // The field is assigned before notifying, so observers read the new list.
        notifyDataChange();
    }

    public AdEntity() {
    }

    @Override
    public String getUniqueId() {
        // An id of "42" gives "AdEntity42"; a null id gives "AdEntitynull".
        return "AdEntity" + id;
    }

    public static final Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
        @Override
        public AdEntity createFromParcel(Parcel source) {
            return new AdEntity(source);
        }

        @Override
        public AdEntity[] newArray(int size) {
            return new AdEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.kind);
        dest.writeInt(this.position);
        // The write order must match the reads in the Parcel constructor exactly, or fields shift
        // on restore.
        dest.writeParcelable(this.ivankaAdEntity, flags);
    }

    protected AdEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.kind = in.readString();
        this.position = in.readInt();
        this.ivankaAdEntity = in.readParcelable(IvankaAdListEntity.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
