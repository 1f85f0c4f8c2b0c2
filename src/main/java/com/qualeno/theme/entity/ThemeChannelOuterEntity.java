/*
 * Wraps a top-level channel with its sub-channels and a selection flag for a channel list.
 * getUniqueId follows the top-level channel. equals compares content, so an adapter can tell
 * whether a row with the same identity changed, here its selection.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;

import java.util.List;

public class ThemeChannelOuterEntity implements Parcelable, UniqueItem, ValueEquatable {

    public ThemeChannelEntity level1;
    public List<ThemeChannelEntity> level2;
    public boolean isSelected;

    @Override
    public String getUniqueId() {
        // Without a top-level channel the id is the empty string, so all such entities share one
        // id.
        if (level1 != null) {
            return level1.key + level1.display_name;
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ThemeChannelOuterEntity) {
            ThemeChannelOuterEntity outerEntity = (ThemeChannelOuterEntity) obj;
            // Either side missing its top-level channel makes them unequal, even when both
            // entities lack it.
            if (outerEntity.level1 == null || level1 == null) {
                return false;
            }
            // Only the key is compared, not the display name or the sub-channels. For example, the
            // same key with selected true on one side and false on the other is unequal.
            if (!TextUtils.equals(level1.key, outerEntity.level1.key)) {
                return false;
            }
            return TextUtils.equals(String.valueOf(isSelected), String.valueOf(outerEntity.isSelected));
        }
        // Any other type falls back to Object identity.
        return super.equals(obj);
    }

    public ThemeChannelOuterEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries level1 then isSelected, and the parcel constructor reads them in that
        // order. level2 is not written.
        dest.writeParcelable(this.level1, flags);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected ThemeChannelOuterEntity(Parcel in) {
        this.level1 = in.readParcelable(ThemeChannelEntity.class.getClassLoader());
        this.isSelected = in.readByte() != 0;
    }

    public static final Creator<ThemeChannelOuterEntity> CREATOR = new Creator<ThemeChannelOuterEntity>() {
        @Override
        public ThemeChannelOuterEntity createFromParcel(Parcel source) {
            return new ThemeChannelOuterEntity(source);
        }

        @Override
        public ThemeChannelOuterEntity[] newArray(int size) {
            return new ThemeChannelOuterEntity[size];
        }
    };
}
