/*
 * A Parcelable data holder for a topic, carrying display text, pricing, timing, activity and media
 * fields that all live in public mutable fields. writeToParcel flattens every field into a Parcel
 * in one fixed sequence, and the protected constructor reads them back in that same sequence,
 * which CREATOR uses to rebuild instances on the receiving side. getUniqueId exposes the id as the
 * identity that UniqueItem asks for, so two instances with the same id count as one item.
 */
package com.qualeno.news.note.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.PremiumProductEntity;
import com.qualeno.global.model.purchased.ImageEntity;

public class TopicDetailEntity implements Parcelable, UniqueItem {
    public String discount_text;

    public String id;

    public ImageEntity image;

    public boolean is_priced;

    public String target_user;

    public long most_recent_content_time;

    public int period;

    public PremiumProductEntity product;

    public String sub_title;

    public String summary_rich_text;

    public String title;

    public String uri;

    public String benefits;

    public boolean is_internal;

    public boolean is_bind_physical_product;

    public String renewal_text;

    public String activity_type;

    public String activity_tip;

    public String activity_redirect_uri;

    public long content_start_time;

    public long content_end_time;

    public long price;
    
    public long cash_back;

    public boolean isExpand;

    public String distribution_text;

    public boolean is_audio;
    public boolean is_video;
    public String room_status;
    public String vip_type;

    /**
     * No-arg constructor leaves every field at its Java default (null, false, 0), for callers that
     * fill the public fields directly.
     */
    public TopicDetailEntity() {
    }

    @Override
    public String getUniqueId() {
        // Returns the raw id, so a null id gives a null identity and duplicate ids are
        // indistinguishable.
        return id;
    }

    @Override
    public int describeContents() {
        // Zero means no flags, since nothing here holds file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.discount_text);
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        // Booleans go out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeString(this.target_user);
        dest.writeLong(this.most_recent_content_time);
        dest.writeInt(this.period);
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.sub_title);
        dest.writeString(this.summary_rich_text);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeString(this.benefits);
        dest.writeByte(this.is_internal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_bind_physical_product ? (byte) 1 : (byte) 0);
        dest.writeString(this.renewal_text);
        dest.writeString(this.activity_type);
        dest.writeString(this.activity_tip);
        dest.writeString(this.activity_redirect_uri);
        dest.writeLong(this.content_start_time);
        dest.writeLong(this.content_end_time);
        dest.writeLong(this.price);
        dest.writeLong(this.cash_back);
        dest.writeString(this.distribution_text);
        dest.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_video ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_status);
        dest.writeString(this.vip_type);
        // isExpand is declared mid-class but written last, so the constructor must also read it
        // last.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a byte is true when it is
     * nonzero.
     */
    protected TopicDetailEntity(Parcel in) {
        this.discount_text = in.readString();
        this.id = in.readString();
        // Nested parcelables are read with their own class's loader so the Parcel can instantiate
        // that type; a null written by writeParcelable comes back as null.
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.is_priced = in.readByte() != 0;
        this.target_user = in.readString();
        this.most_recent_content_time = in.readLong();
        this.period = in.readInt();
        this.product = in.readParcelable(PremiumProductEntity.class.getClassLoader());
        this.sub_title = in.readString();
        this.summary_rich_text = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.benefits = in.readString();
        this.is_internal = in.readByte() != 0;
        this.is_bind_physical_product = in.readByte() != 0;
        this.renewal_text = in.readString();
        this.activity_type = in.readString();
        this.activity_tip = in.readString();
        this.activity_redirect_uri = in.readString();
        this.content_start_time = in.readLong();
        this.content_end_time = in.readLong();
        this.price = in.readLong();
        this.cash_back = in.readLong();
        this.distribution_text = in.readString();
        this.is_audio = in.readByte() != 0;
        this.is_video = in.readByte() != 0;
        this.room_status = in.readString();
        this.vip_type = in.readString();
        this.isExpand = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR; it delegates to the Parcel constructor and sizes
     * typed arrays.
     */
    public static final Creator<TopicDetailEntity> CREATOR = new Creator<TopicDetailEntity>() {
        @Override
        public TopicDetailEntity createFromParcel(Parcel source) {
            return new TopicDetailEntity(source);
        }

        @Override
        public TopicDetailEntity[] newArray(int size) {
            return new TopicDetailEntity[size];
        }
    };
}
