/*
 * Holds a titled, styled list of ContentConfigEntity items and carries it between Android
 * components as a Parcel. The shared list base class reads and fills the list through getResults
 * and setResults. The parcel constructor reads items, style and title in the same order that
 * writeToParcel writes them.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.List;

public class ContentConfigListEntity extends BaseListEntity<ContentConfigEntity> implements Parcelable {
    public List<ContentConfigEntity> items;
    public int style;
    public String title; // 标题

    /**
     * Hands the base class the items field itself, so a null items field is returned as null.
     */
    @Override
    public List<ContentConfigEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ContentConfigEntity> results) {
        this.items = results;
    }

    public ContentConfigListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeInt(this.style);
        dest.writeString(this.title);
    }

    protected ContentConfigListEntity(Parcel in) {
        // createTypedArrayList rebuilds each element through ContentConfigEntity.CREATOR, which
        // pairs with the writeTypedList call in writeToParcel.
        this.items = in.createTypedArrayList(ContentConfigEntity.CREATOR);
        this.style = in.readInt();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ContentConfigListEntity> CREATOR = new Parcelable.Creator<ContentConfigListEntity>() {
        @Override
        public ContentConfigListEntity createFromParcel(Parcel source) {
            return new ContentConfigListEntity(source);
        }

        @Override
        public ContentConfigListEntity[] newArray(int size) {
            return new ContentConfigListEntity[size];
        }
    };
}
