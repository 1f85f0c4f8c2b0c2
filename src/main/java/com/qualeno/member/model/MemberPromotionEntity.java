/*
 * A promotion card with day and night images, a price, texts, a tag and a unit. It is reported as
 * a MEMBER_UN_ACTIVE group entry, keyed by image_uri and titled by title. It is parcelled field by
 * field in the order shown in writeToParcel.
 */
package com.qualeno.member.model;

import android.os.Parcel;

import com.qualeno.member.model.shit.BaseGroupEntity;
import com.qualeno.member.model.shit.ResourceType;

public class MemberPromotionEntity implements BaseGroupEntity {
    public String image_uri;
    public String image_uri_night;
    /**
     * The price is kept as a whole number in a long, and the unit string is stored separately from
     * it.
     */
    public long price;
    public String subtitle;
    public String tag;
    public String title;
    public String unit;

    @Override
    public ResourceType getResourceType() {
        return ResourceType.MEMBER_UN_ACTIVE;
    }

    @Override
    public String getResourceTitle() {
        return title;
    }

    @Override
    public String getUniqueId() {
        // The id is the image URI itself, so it is null when image_uri is unset, and two cards
        // with the same image share one id.
        return image_uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_uri);
        dest.writeString(this.image_uri_night);
        // The long sits between the night image and the subtitle. The constructor must call
        // readLong at the same position, or every later string is misread.
        dest.writeLong(this.price);
        dest.writeString(this.subtitle);
        dest.writeString(this.tag);
        dest.writeString(this.title);
        dest.writeString(this.unit);
    }

    public MemberPromotionEntity() {
    }

    /**
     * Reads the seven fields in exactly the order writeToParcel wrote them.
     */
    protected MemberPromotionEntity(Parcel in) {
        this.image_uri = in.readString();
        this.image_uri_night = in.readString();
        this.price = in.readLong();
        this.subtitle = in.readString();
        this.tag = in.readString();
        this.title = in.readString();
        this.unit = in.readString();
    }

    public static final Creator<MemberPromotionEntity> CREATOR = new Creator<MemberPromotionEntity>() {
        @Override
        public MemberPromotionEntity createFromParcel(Parcel source) {
            return new MemberPromotionEntity(source);
        }

        @Override
        public MemberPromotionEntity[] newArray(int size) {
            return new MemberPromotionEntity[size];
        }
    };
}
