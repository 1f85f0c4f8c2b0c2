/*
 * A selectable category entry that can pass through a Parcel. The write method and the Parcel
 * constructor handle the fields in the same fixed order. getUniqueId returns id, and equals
 * returns false early when the selection state differs.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class InteractiveCategoryEntity implements Parcelable, UniqueItem, ValueEquatable {
    public String id;
    public String key;
    public String name;
    /**
     * Selection flag, also compared in equals and parceled as one byte.
     */
    public boolean isSelected;
    public String status;
    public String precedence;
    public int position;
    public int offset;

    @Override
    public String getUniqueId() {
        return id;
    }

    public InteractiveCategoryEntity() {
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InteractiveCategoryEntity) {
            if (isSelected != ((InteractiveCategoryEntity) obj).isSelected) {
                return false;
            }
            return super.equals(obj);
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.key);
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this.precedence);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.offset);
    }

    protected InteractiveCategoryEntity(Parcel in) {
        this.id = in.readString();
        this.key = in.readString();
        this.name = in.readString();
        this.status = in.readString();
        this.precedence = in.readString();
        this.isSelected = in.readByte() != 0;
        this.position = in.readInt();
        this.offset = in.readInt();
    }

    public static final Creator<InteractiveCategoryEntity> CREATOR = new Creator<InteractiveCategoryEntity>() {
        @Override
        public InteractiveCategoryEntity createFromParcel(Parcel parcel) {
            return new InteractiveCategoryEntity(parcel);
        }

        @Override
        public InteractiveCategoryEntity[] newArray(int capacity) {
            return new InteractiveCategoryEntity[capacity];
        }
    };
}
