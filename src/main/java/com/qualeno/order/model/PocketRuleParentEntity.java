/*
 * Groups a PocketRuleEntity, a SharePosterConfigEntity, a flag and six share and theme strings
 * into one Parcelable. writeToParcel nests the two child objects with writeParcelable, then writes
 * the flag as a byte, then the strings. The protected constructor reads the same sequence back, so
 * field order in both must match exactly. Each child type's class loader is passed on read so the
 * Parcel can resolve that child's CREATOR.
 */
package com.qualeno.order.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PocketRuleParentEntity implements Parcelable {
    public PocketRuleEntity distribution_rule;
    public SharePosterConfigEntity poster;
    public boolean enable_shan_yan;
    public String share_icon_url_pro;
    public String share_icon_url;
    public String share_description;
    public String share_title;
    public String vip_live_theme_title;
    public String vip_live_theme_url;

    public PocketRuleParentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the child's class name before its fields and writes a null
        // marker for a missing child, so either nested object may be absent and will read back as
        // null.
        dest.writeParcelable(this.distribution_rule, flags);
        dest.writeParcelable(this.poster, flags);
        // The flag is stored as the byte 1 or 0 and is read back with a nonzero test.
        dest.writeByte(this.enable_shan_yan ? (byte) 1 : (byte) 0);
        dest.writeString(this.share_icon_url_pro);
        dest.writeString(this.share_icon_url);
        dest.writeString(this.share_description);
        dest.writeString(this.share_title);
        dest.writeString(this.vip_live_theme_title);
        dest.writeString(this.vip_live_theme_url);
    }

    protected PocketRuleParentEntity(Parcel in) {
        // The class loader lets readParcelable find the CREATOR for the class name stored at write
        // time; without it, application classes may not resolve.
        this.distribution_rule = in.readParcelable(PocketRuleEntity.class.getClassLoader());
        this.poster = in.readParcelable(SharePosterConfigEntity.class.getClassLoader());
        this.enable_shan_yan = in.readByte() != 0;
        this.share_icon_url_pro = in.readString();
        this.share_icon_url = in.readString();
        this.share_description = in.readString();
        this.share_title = in.readString();
        this.vip_live_theme_title = in.readString();
        this.vip_live_theme_url = in.readString();
    }

    public static final Parcelable.Creator<PocketRuleParentEntity> CREATOR = new Parcelable.Creator<PocketRuleParentEntity>() {
        public PocketRuleParentEntity parsePocketRuleParentEntity(Parcel source) {return new PocketRuleParentEntity(source);}

        public PocketRuleParentEntity[] newPocketRuleParentEntityArray(int size) {return new PocketRuleParentEntity[size];}

        @Override
        public PocketRuleParentEntity createFromParcel(Parcel source) {
            return parsePocketRuleParentEntity(source);
        }
        @Override
        public PocketRuleParentEntity[] newArray(int size) {
            return newPocketRuleParentEntityArray(size);
        }
    };
}
