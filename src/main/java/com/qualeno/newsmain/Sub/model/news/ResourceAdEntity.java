/*
 * Describes an ad slot delivered with the news resources: its id, name, position, kind and display
 * window, plus a third-party ad list bound later through bindIvankaAd. The kind string decides
 * which NewsType the slot renders as, through getKindType, which getNewsType returns. equals
 * judges two slots the same by the bound ads' first image title, vendor readiness and first image
 * uri. All fields, the bound ad included, travel through parcels.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.BaseAdEntity;
import com.qualeno.advertisement.model.ad.IvankaAdListEntity;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.newsmain.Sub.model.NewsType;

public class ResourceAdEntity extends BaseAdEntity implements ValueEquatable, BaseResourceEntity {
    public String id;
    public String name;
    public String position;
    public String kind;
    public long display_start_time;
    public long display_end_time;

    /**
     * Stays null until bindIvankaAd is called; equals reads it and writeToParcel writes it.
     */
    private IvankaAdListEntity ivankaAdEntity;

    public IvankaAdListEntity getIvankaAdEntity() {
        return ivankaAdEntity;
    }

    public NewsType getKindType() {
        // TextUtils.equals tolerates a null kind; any kind not listed here, null included, falls
        // back to IN_LINE_KIND, so "internal_banner" gives BANNER_KIND while "splash" gives
        // IN_LINE_KIND.
        if (TextUtils.equals(kind, "banner") || TextUtils.equals(kind, "internal_banner")) {
            return NewsType.BANNER_KIND;
        } else if (TextUtils.equals(kind, "inline") || TextUtils.equals(kind, "internal_inline")) {
            return NewsType.IN_LINE_KIND;
        } else if (TextUtils.equals(kind, "video")) {
            return NewsType.VIDEO_KIND;
        } else if (TextUtils.equals(kind, "topic")) {
            return NewsType.TOPIC_KIND;
        } else if (TextUtils.equals(kind, "penetrate") || TextUtils.equals(kind, "internal_penetrate")) {
            return NewsType.PENETRATE;
        } else {
            return NewsType.IN_LINE_KIND;
        }


    }

    /**
     * 比较广告标题、第三方广告就绪状态和图片地址，判断数据是否相同
     */
    @Override
    public boolean equals(Object entity)
    {
        if(entity instanceof ResourceAdEntity)
        {
            // A slot with no bound ad differs from one that has an ad; two slots with no ad, or
            // where only the other side lacks one, count as equal.
            if(null==ivankaAdEntity&&((ResourceAdEntity) entity).ivankaAdEntity!=null)
                return false;
            if(null!=ivankaAdEntity&&((ResourceAdEntity) entity).ivankaAdEntity!=null)
            {
                try
                {
                    // Checks run in order: first image titles, then vendor readiness only when
                    // this ad is a vendor ad, then first image uris; the first mismatch returns
                    // false.
                    if(!TextUtils.equals(ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().title,
                            ((ResourceAdEntity) entity).ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().title))
                        return false;
                    if(ivankaAdEntity.getIvankaAdEntity().isVendorAd()
                            && !(ivankaAdEntity.getIvankaAdEntity().isVendorReady() == ((ResourceAdEntity) entity).getIvankaAdEntity().getIvankaAdEntity().isVendorReady()))
                        return false;
                    return TextUtils.equals(ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().uri,
                            ((ResourceAdEntity) entity).ivankaAdEntity.getIvankaAdEntity().getFirstImageResource().uri);
                }catch(Exception e)
                {
                    // Any exception thrown while reaching into either ad's nested data makes the
                    // two slots compare as equal.
                    return true;
                }

            }
            return true;
        }
        return true;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        return getKindType();
    }

    public ResourceAdEntity() {
    }

    @Override
    public void bindIvankaAd(IvankaAdListEntity ivankaAdEntity) {
        // The ad is stored before notifyDataChange runs, so anything reacting to that call sees
        // the new ad.
        this.ivankaAdEntity = ivankaAdEntity;
        notifyDataChange();
    }

    @Override
    public String getUrl() {
        return null;
    }


    @Override
    public boolean isEmpty() {
        // An ad slot never reports itself empty, even before an ad is bound.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field by field, with the bound ad last.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.position);
        dest.writeString(this.kind);
        dest.writeLong(this.display_start_time);
        dest.writeLong(this.display_end_time);
        dest.writeParcelable(this.ivankaAdEntity, flags);
    }

    protected ResourceAdEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.position = in.readString();
        this.kind = in.readString();
        this.display_start_time = in.readLong();
        this.display_end_time = in.readLong();
        this.ivankaAdEntity = in.readParcelable(IvankaAdListEntity.class.getClassLoader());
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
