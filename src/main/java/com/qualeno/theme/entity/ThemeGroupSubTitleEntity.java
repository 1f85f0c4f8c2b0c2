/*
 * Wraps a single subtitle string so it can sit in a list adapter as its own row and cross a
 * Parcel. The text also serves as the row's unique id.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class ThemeGroupSubTitleEntity implements Parcelable, UniqueItem {
    public String subTitle;
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Identity comes from the text itself, so two rows with the same subtitle share an id, and a
     * null subtitle gives a null id.
     */
    @Override
    public String getUniqueId() {
        return subTitle;
    }

    /**
     * The parcel holds just this one string, which the constructor below reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.subTitle);
    }

    public ThemeGroupSubTitleEntity() {
    }

    protected ThemeGroupSubTitleEntity(Parcel in) {
        this.subTitle = in.readString();
    }

    public static final Parcelable.Creator<ThemeGroupSubTitleEntity> CREATOR = new Parcelable.Creator<ThemeGroupSubTitleEntity>() {
        @Override
        public ThemeGroupSubTitleEntity createFromParcel(Parcel source) {
            return new ThemeGroupSubTitleEntity(source);
        }

        @Override
        public ThemeGroupSubTitleEntity[] newArray(int size) {
            return new ThemeGroupSubTitleEntity[size];
        }
    };
}
