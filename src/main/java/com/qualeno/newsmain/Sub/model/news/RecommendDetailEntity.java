/*
 * Carries one recommended resource's social data (a RelatedEntity) together with the resource's
 * type and id, and moves it across Android parcels. The type and id also form the key that list
 * code uses to match this entry to a news item.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class RecommendDetailEntity implements Parcelable , UniqueItem {
    public RelatedEntity related_data;
    public String resource_id;
    public String resource_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them, so changing one
        // side alone shifts every later read.
        dest.writeParcelable(this.related_data, flags);
        dest.writeString(this.resource_id);
        dest.writeString(this.resource_type);
    }

    public RecommendDetailEntity() {
    }

    protected RecommendDetailEntity(Parcel in) {
        this.related_data = in.readParcelable(RelatedEntity.class.getClassLoader());
        this.resource_id = in.readString();
        this.resource_type = in.readString();
    }

    public static final Creator<RecommendDetailEntity> CREATOR = new Creator<RecommendDetailEntity>() {
        @Override
        public RecommendDetailEntity createFromParcel(Parcel source) {
            return new RecommendDetailEntity(source);
        }

        @Override
        public RecommendDetailEntity[] newArray(int size) {
            return new RecommendDetailEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // Joins type and id with no separator, so type "article" with id "12" gives "article12".
        return resource_type + resource_id;
    }
}
