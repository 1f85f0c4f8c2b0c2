/*
 * Describes one honor badge of an author, with title, icon, description, key and id. It
 * round-trips through a Parcel in field order and reports id as its unique id for code that works
 * with UniqueItem.
 */
package com.qualeno.author.main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class HonorEntity implements Parcelable, UniqueItem {

    public String title;
    public String icon;
    public String desc;

    public String key;
    public String id;

    public HonorEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order title, icon, desc, key, id must match the read order in the Parcel
     * constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.desc);
        dest.writeString(this.key);
        dest.writeString(this.id);
    }

    protected HonorEntity(Parcel in) {
        this.title = in.readString();
        this.icon = in.readString();
        this.desc = in.readString();
        this.key = in.readString();
        this.id = in.readString();
    }

    public static final Creator<HonorEntity> CREATOR = new Creator<HonorEntity>() {
        @Override
        public HonorEntity createFromParcel(Parcel source) {
            return new HonorEntity(source);
        }

        @Override
        public HonorEntity[] newArray(int size) {
            return new HonorEntity[size];
        }
    };

    /**
     * Returns id unchanged, so two honors with the same id count as the same item, and an unset id
     * yields null.
     */
    @Override
    public String getUniqueId() {
        return id;
    }
}
