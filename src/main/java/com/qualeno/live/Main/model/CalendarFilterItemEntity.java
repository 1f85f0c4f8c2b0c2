/*
 * One selectable filter option with a display name and a key. Two options are equal when their
 * keys match, whatever their names are. The Parcelable members carry both fields in name-then-key
 * order.
 */
package com.qualeno.live.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CalendarFilterItemEntity implements Parcelable {
    public String name;
    public String key;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.key);
    }

    public CalendarFilterItemEntity() {
    }

    protected CalendarFilterItemEntity(Parcel in) {
        this.name = in.readString();
        this.key = in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CalendarFilterItemEntity) {
            CalendarFilterItemEntity item = (CalendarFilterItemEntity) obj;
            // TextUtils.equals treats two null keys as equal, so two options without keys compare
            // equal. Options named differently with the same key are also equal.
            return TextUtils.equals(key, item.key);
        }
        // For any other type this falls back to Object identity, which is false here because obj
        // cannot be this instance.
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CalendarFilterItemEntity> CREATOR = new Parcelable.Creator<CalendarFilterItemEntity>() {
        @Override
        public CalendarFilterItemEntity createFromParcel(Parcel source) {
            return new CalendarFilterItemEntity(source);
        }

        @Override
        public CalendarFilterItemEntity[] newArray(int size) {
            return new CalendarFilterItemEntity[size];
        }
    };
}
