/*
 * Represents one vote option with its text and ratio. It also keeps a local checked flag that
 * marks whether the current user chose the option. It is parcelable and is identified in lists by
 * its id.
 */
package com.qualeno.interactive.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

public class VoteEntity implements Parcelable, UniqueItem, ValueEquatable {
    public String id;
    public String option;
    public float ratio;
    /**
     * Set by InteractiveEntity from my_voted_ids, not taken from the option data; it is parcelled,
     * so a restored option keeps the mark.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public VoteEntity() {
    }

    @Override
    public String getUniqueId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        // A different checked flag makes two options unequal; otherwise the result is Object
        // identity, so separate instances with the same fields are still unequal.
        if(obj!=null && obj instanceof  VoteEntity){
            if(((VoteEntity) obj).isChecked!=this.isChecked)return false;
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
        // The order id, option, ratio, checked must match the Parcel constructor.
        dest.writeString(this.id);
        dest.writeString(this.option);
        dest.writeFloat(this.ratio);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected VoteEntity(Parcel in) {
        this.id = in.readString();
        this.option = in.readString();
        this.ratio = in.readFloat();
        this.isChecked = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoteEntity> CREATOR = new Parcelable.Creator<VoteEntity>() {
        @Override
        public VoteEntity createFromParcel(Parcel source) {
            return new VoteEntity(source);
        }

        @Override
        public VoteEntity[] newArray(int size) {
            return new VoteEntity[size];
        }
    };


}
