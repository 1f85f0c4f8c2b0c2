/*
 * Parcelable member-centre component that bundles a list of actions, one item, a description, a
 * title and an int number. writeToParcel and the protected constructor walk the fields in the same
 * order. The action list is handed to MemberActionEntity.CREATOR and the item to its own
 * Parcelable code.
 */
package com.qualeno.member.model.center;

import android.os.Parcelable;

import java.util.List;

public class MemberComponentEntity implements Parcelable {

    public List<MemberActionEntity> action;

    public MemberItemEntity item;

    public String description;

    public String title;

    public int number;


    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeTypedList(this.action);
        dest.writeParcelable(this.item, flags);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeInt(this.number);
    }

    public MemberComponentEntity() {
    }

    protected MemberComponentEntity(android.os.Parcel in) {
        this.action = in.createTypedArrayList(MemberActionEntity.CREATOR);
        // The item's class loader lets the nested Parcelable be created; a null item written by
        // writeParcelable reads back as null.
        this.item = in.readParcelable(MemberItemEntity.class.getClassLoader());
        this.description = in.readString();
        this.title = in.readString();
        this.number = in.readInt();
    }

    public static final Creator<MemberComponentEntity> CREATOR = new Creator<MemberComponentEntity>() {
        @Override
        public MemberComponentEntity createFromParcel(android.os.Parcel source) {
            return new MemberComponentEntity(source);
        }

        @Override
        public MemberComponentEntity[] newArray(int size) {
            return new MemberComponentEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
