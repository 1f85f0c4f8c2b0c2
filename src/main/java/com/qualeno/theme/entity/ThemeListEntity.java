/*
 * Represents one page of themes for list adapters. items is the storage behind getResults and
 * setResults. equals treats two pages as the same when their next cursors match, and parceling
 * carries just the items through ThemeEntity.CREATOR.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ThemeListEntity extends BaseListEntity<ThemeEntity> implements Parcelable, ValueEquatable {

    public List<ThemeEntity> items;

    @Override
    public List<ThemeEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeEntity> results) {
        this.items = results;
    }

    public ThemeListEntity() {
    }

    /**
     * Compares only next cursors, with two nulls counting as equal; the items are ignored, and a
     * non-ThemeListEntity argument always gives false. ThemeTabEntity.equals delegates here for
     * rows whose payload is a ThemeListEntity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ThemeListEntity) {
            ThemeListEntity entity = (ThemeListEntity) o;
            return TextUtils.equals(this.getNextCursor(), entity.getNextCursor());
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The next cursor is not written; only the typed list travels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

     /**
      * Each element is rebuilt through ThemeEntity.CREATOR, and a null list written on the other
      * side comes back as null.
      */
     protected ThemeListEntity(Parcel in) {
        this.items = in.createTypedArrayList(ThemeEntity.CREATOR);
    }

    public static final Parcelable.Creator<ThemeListEntity> CREATOR = new Parcelable.Creator<ThemeListEntity>() {
        @Override
        public ThemeListEntity createFromParcel(Parcel source) {
            return new ThemeListEntity(source);
        }

        @Override
        public ThemeListEntity[] newArray(int size) {
            return new ThemeListEntity[size];
        }
    };
}
