/*
 * Represents an ad slot in the resource feed that is later filled with a fetched ad list. getKind
 * turns the textual kind into a cached numeric code. bindIvankaAd attaches the fetched ad and then
 * notifies through the base class. equals decides whether the shown ad changed by comparing the
 * first image's title and uri and the vendor readiness. Parcelling carries the bound ad and the
 * cached kind.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.BaseAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.adapter.ValueEquatable;

public class ResourceAdEntity extends BaseAdEntity implements ValueEquatable, BaseGroupEntity {
    /**
     * Numeric codes returned by getKind; 0 means the kind is unrecognised or not yet resolved.
     */
    public static final int BANNER_KIND = 50;
    public static final int IN_LINE_KIND = 100;
    public static final int VIDEO_KIND = 150;
    public static final int TOPIC_KIND = 200;
    public String id;
    public String name;
    public String position;
    public String kind;
    public long display_start_time;
    public long display_end_time;
    private IvankaAdListEntity ivankaAdEntity;
    /**
     * Cache for getKind. It is written to the parcel, so a restored instance skips parsing kind
     * again.
     */
    private int kindType = 0;

    public IvankaAdListEntity getIvankaAdEntity() {
        return ivankaAdEntity;
    }

    public ResourceAdEntity() {
    }

    protected ResourceAdEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.position = in.readString();
        this.kind = in.readString();
        this.display_start_time = in.readLong();
        this.display_end_time = in.readLong();
        this.ivankaAdEntity = in.readParcelable(IvankaAdListEntity.class.getClassLoader());
        this.kindType = in.readInt();
    }

    /**
     * Returns a cached non-zero code at once. Otherwise the plain and internal_ variants map to
     * the same code; for example, "internal_inline" gives IN_LINE_KIND (100). An unknown or null
     * kind leaves kindType at 0, so it is checked again on every call.
     */
    public int getKind() {
        if (kindType != 0) {
            return kindType;
        }
        if (TextUtils.equals(kind, "banner") || TextUtils.equals(kind, "internal_banner")) {
            kindType = BANNER_KIND;
        } else if (TextUtils.equals(kind, "inline") || TextUtils.equals(kind, "internal_inline")) {
            kindType = IN_LINE_KIND;
        } else if (TextUtils.equals(kind, "video")) {
            kindType = VIDEO_KIND;
        } else if (TextUtils.equals(kind, "topic")) {
            kindType = TOPIC_KIND;
        }
        return kindType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ResourceAdEntity) {
            if (ivankaAdEntity == null && ((ResourceAdEntity) obj).ivankaAdEntity != null) {
                return false;
            }
            if (ivankaAdEntity != null && ((ResourceAdEntity) obj).ivankaAdEntity != null) {
                try {
                    //title不相同刷新
                    if (!TextUtils.equals(ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().title, ((ResourceAdEntity) obj).ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().title)) {
                        return false;
                    }
                    //vendor广告就绪状态变化时刷新
                    if (ivankaAdEntity.getIvankaAdEntity().isVendorAd() && !ivankaAdEntity.getIvankaAdEntity().isVendorReady() == ((ResourceAdEntity) obj).getIvankaAdEntity().getIvankaAdEntity().isVendorReady()) {
                        return false;
                    }
                    return TextUtils.equals(ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().uri, ((ResourceAdEntity) obj).ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().uri);
                } catch (Exception e) {
                    return true;
                }
            }
        }
        return true;
    }

    @Override
    public void bindIvankaAd(IvankaAdListEntity ivankaAdEntity) {
        this.ivankaAdEntity = ivankaAdEntity;
        notifyDataChange();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.kind);
        dest.writeLong(this.display_start_time);
        dest.writeLong(this.display_end_time);
        dest.writeParcelable(this.ivankaAdEntity, flags);
        dest.writeInt(this.kindType);
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.AD;
    }

    @Override
    public String getResourceTitle() {
        return null;
    }

    @Override
    public String getUniqueId() {
        return id + ResourceType.AD;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ResourceAdEntity> CREATOR = new Parcelable.Creator<ResourceAdEntity>() {
        @Override
        public ResourceAdEntity createFromParcel(Parcel source) {
            return new ResourceAdEntity(source);
        }

        @Override
        public ResourceAdEntity[] newArray(int size) {
            return new ResourceAdEntity[size];
        }
    };
}
