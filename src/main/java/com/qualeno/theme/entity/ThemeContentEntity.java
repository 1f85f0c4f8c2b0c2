/*
 * Extends the theme entity with a category key and name, keeping the parent's parcel layout and
 * appending these two fields after it.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;

/**
 * title: 内容元信息Item
 */

public class ThemeContentEntity extends ThemeEntity {
    public String categoryKey;
    public String categoryName;

    public ThemeContentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first so that the parcel constructor, which calls super(in) before
        // reading its own fields, finds them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(this.categoryKey);
        dest.writeString(this.categoryName);
    }

    protected ThemeContentEntity(Parcel in) {
        super(in);
        this.categoryKey = in.readString();
        this.categoryName = in.readString();
    }

    /**
     * This creator rebuilds instances as ThemeContentEntity, so the category fields survive a
     * parcel round trip.
     */
    public static final Creator<ThemeContentEntity> CREATOR = new Creator<ThemeContentEntity>() {
        @Override
        public ThemeContentEntity createFromParcel(Parcel source) {
            return new ThemeContentEntity(source);
        }

        @Override
        public ThemeContentEntity[] newArray(int size) {
            return new ThemeContentEntity[size];
        }
    };
}
