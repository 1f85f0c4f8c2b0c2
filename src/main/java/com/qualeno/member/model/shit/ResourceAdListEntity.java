/*
 * Groups ad entries under one titled resource and derives the group's display type from the kinds
 * of its entries. It is Parcelable, written as a typed AdEntity list followed by the title and
 * type strings.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.AdEntity;

import java.util.List;

public class ResourceAdListEntity implements Parcelable, BaseGroupEntity {
    public List<AdEntity> items;
    public String resource_title;
    public String resource_type;

    @Override
    public String getUniqueId() {
        return String.valueOf(resource_title);
    }

    @Override
    public String getResourceTitle() {
        return resource_title;
    }

    @Override
    public ResourceType getResourceType() {
        for (AdEntity item : items) {
            if (TextUtils.equals("video", item.kind)) {
                return ResourceType.AD_VIDEO;
            } else if (TextUtils.equals("topic", item.kind)) {
                return ResourceType.AD_TOPIC;
            } else if (TextUtils.equals(item.kind, "penetrate") || TextUtils.equals(item.kind, "internal_penetrate")) {
                return ResourceType.AD_PENETRATE;
            } else if (TextUtils.equals(item.kind, "inline") || TextUtils.equals(item.kind, "internal_inline")) {
                return ResourceType.AD_IN_LINE;
            } else if (TextUtils.equals(item.kind, "calendar_group")) {
                return ResourceType.AD_CALENDAR_GROUP;
            }
        }
        return ResourceType.AD;
    }

    public ResourceAdListEntity() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these three values back in the same order.
        dest.writeTypedList(this.items);
        dest.writeString(this.resource_title);
        dest.writeString(this.resource_type);
    }

    protected ResourceAdListEntity(Parcel in) {
        this.items = in.createTypedArrayList(AdEntity.CREATOR);
        this.resource_title = in.readString();
        this.resource_type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ResourceAdListEntity> CREATOR = new Parcelable.Creator<ResourceAdListEntity>() {
        @Override
        public ResourceAdListEntity createFromParcel(Parcel source) {
            return new ResourceAdListEntity(source);
        }

        @Override
        public ResourceAdListEntity[] newArray(int size) {
            return new ResourceAdListEntity[size];
        }
    };
}
