/*
 * Carries one recommendation record from a list response: a resource identified by type and id,
 * plus the related data attached to it. Instances travel through Android parcels, and adapters
 * tell them apart by the string from getUniqueId.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.theme.entity.child.RelatedEntity;

public class RecommendDetailEntity implements Parcelable, UniqueItem {
    public RelatedEntity related_data;
    public String resource_id;
    public String resource_type;

    public RecommendDetailEntity() {
    }

    protected RecommendDetailEntity(Parcel in) {
        // Fields are read in the same order writeToParcel writes them. Changing one order without
        // the other shifts every later value.
        related_data = in.readParcelable(RelatedEntity.class.getClassLoader());
        resource_id = in.readString();
        resource_type = in.readString();
    }

    public static final Creator<RecommendDetailEntity> CREATOR = new Creator<RecommendDetailEntity>() {
        @Override
        public RecommendDetailEntity createFromParcel(Parcel in) {
            return new RecommendDetailEntity(in);
        }

        @Override
        public RecommendDetailEntity[] newArray(int size) {
            return new RecommendDetailEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        // Concatenates type then id, so type "article" and id "42" give "article42". A null part
        // becomes the text "null".
        return resource_type + resource_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.related_data, flags);
        dest.writeString(this.resource_id);
        dest.writeString(this.resource_type);
    }
}
