/*
 * Wraps one display row: an int type code, the Parcelable payload for that row, and optional
 * title, link, extra text, divider flag and channel fields. PremiumChannelListEntity creates these
 * rows, and readers take the payload back through the generic getEntity cast. On unparceling,
 * getParcelClass picks the payload's class loader from the type code, so type must be written and
 * read before the payload.
 */
package com.qualeno.premium.sub.model.paytab;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.advertisement.model.ad.AdEntity;
import com.qualeno.baseui.adapter.Selectable;
import com.qualeno.baseui.adapter.UniqueItem;

public class PremiumResourceEntity implements Parcelable, UniqueItem, Selectable {

    public static final int INSIDE_PREMIUM = 10;
    public static final int NEW_PREMIUM = 11;
    public static final int REGULAR_PREMIUM = 12;
    public static final int BESTSELLERS_PREMIUM = 13;
    public static final int ARTICLE_BY_TOPIC = 14;
    public static final int ADVERTISEMENT_BANNER = 15;
    public static final int TAB = 16;
    public static final int LIFE_MALL = 17;
    public static final int CHANNEL_HEADER = 18;

    /**
     * Holds one of the constants above. It chooses the payload class on unparceling and forms the
     * prefix of getUniqueId.
     */
    private int type;
    public Parcelable entity;
    private String stickyTitle;
    private String url;
    private boolean isDivider = false;
    private String rightText;
    /** Channel type and id of the channel the row belongs to. */
    public String channel;
    public String id;

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStickyTitle() {

        // Never returns null: a null or empty title comes back as an empty string.
        return TextUtils.isEmpty(stickyTitle) ? "" : stickyTitle;
    }

    public void setStickyTitle(String stickyTitle) {
        this.stickyTitle = stickyTitle;
    }

    public PremiumResourceEntity() {
    }

    /** A channel's header row, titled. */
    public PremiumResourceEntity(String stickyTitle) {
        this.type = CHANNEL_HEADER;
        this.stickyTitle = stickyTitle;
    }

    /**
     * A row built from a single payload defaults to REGULAR_PREMIUM.
     */
    public PremiumResourceEntity(Parcelable entity) {
        this(REGULAR_PREMIUM, entity);
    }

    public PremiumResourceEntity(int type, Parcelable entity) {
        this.type = type;
        this.entity = entity;
    }

    public int getType() {
        return type;
    }

    /**
     * The caller picks T. Because of erasure, a wrong choice fails with ClassCastException where
     * the result is assigned, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getEntity() {
        return (T) entity;
    }

    @Override
    public String getUniqueId() {
        // Joins the type number and the payload's id as text, so type 14 with id "abc" gives
        // "14abc". A payload that is not a UniqueItem yields only the type, such as "16".
        return entity instanceof UniqueItem ? type + ((UniqueItem) entity).getUniqueId() : String.valueOf(type);
    }

    @Override
    public boolean equals(Object object) {
        // Any two rows compare equal unless both are ADVERTISEMENT_BANNER, in which case the
        // payloads' own equals decides. Any object that is not a PremiumResourceEntity is unequal.
        if (object instanceof PremiumResourceEntity) {
            if (type == ADVERTISEMENT_BANNER && ((PremiumResourceEntity) object).type == ADVERTISEMENT_BANNER) {
                return entity.equals(((PremiumResourceEntity) object).entity);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type goes first because the Parcel constructor needs it to choose a class loader before
        // reading entity.
        dest.writeInt(this.type);
        dest.writeString(this.stickyTitle);
        dest.writeString(this.url);
        dest.writeParcelable(this.entity, flags);
        dest.writeString(this.rightText);
        dest.writeString(this.channel);
        dest.writeString(this.id);
        dest.writeByte(this.isDivider ? (byte) 1 : (byte) 0);
    }

    protected PremiumResourceEntity(Parcel in) {
        this.type = in.readInt();
        this.stickyTitle = in.readString();
        this.url = in.readString();
        // getParcelClass depends on type, which has already been read above.
        this.entity = in.readParcelable(getParcelClass().getClassLoader());
        this.rightText = in.readString();
        this.channel = in.readString();
        this.id = in.readString();
        this.isDivider = in.readByte() != 0;
    }

    /**
     * Maps the type to the class whose loader is used for the payload: INSIDE_PREMIUM and
     * NEW_PREMIUM to PremiumTopicListEntity, ADVERTISEMENT_BANNER to AdEntity, and every other
     * type, including TAB and LIFE_MALL, to PremiumTopicEntity.
     */
    public Class<?> getParcelClass() {
        Class<?> clazz;
        switch (type) {
            case INSIDE_PREMIUM:
            case NEW_PREMIUM:
                clazz = PremiumTopicListEntity.class;
                break;
            case ADVERTISEMENT_BANNER:
                clazz = AdEntity.class;
                break;
            default:
                clazz = PremiumTopicEntity.class;
        }
        return clazz;
    }

    public static final Parcelable.Creator<PremiumResourceEntity> CREATOR = new Parcelable.Creator<PremiumResourceEntity>() {
        public PremiumResourceEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public PremiumResourceEntity[] newArray(int size) {
            return createArray(size);
        }

        public PremiumResourceEntity createEntity(Parcel in) {
            return new PremiumResourceEntity(in);
        }

        public PremiumResourceEntity[] createArray(int size) {
            return new PremiumResourceEntity[size];
        }
    };
}
