/*
 * Models one choice in a vote, with its id, display name and current count, plus a link back to
 * the VoteEntity that owns it. It is the child row type under VoteEntity in the expandable list
 * and is parcelled field by field in a fixed order.
 */
package com.qualeno.liveroom.main.model.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.liveroom.main.model.VoteEntity;

public class OptionEntity implements Parcelable {
    public String id;
    public String name;
    public int count;
    /**
     * Null until setParent is called; nothing else in this class sets it.
     */
    private VoteEntity parent=null;

    public VoteEntity getParent() {
        return parent;
    }

    public void setParent(VoteEntity parent) {
        this.parent = parent;
    }

    public OptionEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.count);
        // The parent vote is nested into the same parcel, so reading an option also rebuilds a
        // VoteEntity using VoteEntity's class loader.
        dest.writeParcelable(this.parent, flags);
    }

    protected OptionEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.count = in.readInt();
        this.parent = in.readParcelable(VoteEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<OptionEntity> CREATOR = new Parcelable.Creator<OptionEntity>() {
        @Override
        public OptionEntity createFromParcel(Parcel source) {
            return new OptionEntity(source);
        }

        @Override
        public OptionEntity[] newArray(int size) {
            return new OptionEntity[size];
        }
    };
}
