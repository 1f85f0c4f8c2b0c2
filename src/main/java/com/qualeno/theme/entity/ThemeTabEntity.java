/*
 * Wraps one row of the theme tab feed as an int type code plus a Parcelable payload whose kind
 * depends on that code. Callers set both, read the payload back with getEntity cast to the class
 * they expect, and list adapters use getUniqueId and equals. In a Parcel the type comes first, and
 * the Parcel constructor uses it to choose the class loader before reading the payload.
 */
package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.theme.entity.detail.ResourceArticleEntity;
import com.qualeno.theme.entity.detail.ThemeDetailEntity;

public class ThemeTabEntity implements Parcelable, UniqueItem, ValueEquatable {
    /**
     * Its concrete class is not checked against type when set.
     */
    private Parcelable entity;

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    public final static int HOT_THEME = 1;
    public final static int USER_THEME_ARTICLE = 2;
    public final static int USER_THEME_LIVE = 3;
    public final static int MIDDLE_VIEW = 4;
    public final static int EMPTY_VIEW = 5;
    public final static int SELECT_ARTICLE = 6;
    public final static int SELECT_TOPIC = 7;

    public int getType() {
        return type;
    }

    /**
     * Unchecked cast to whatever T the caller assigns it to; a wrong T fails with
     * ClassCastException at the call site, not inside this method.
     */
    public <T extends Parcelable> T getEntity() {
        return (T) entity;
    }

    public void setEntity(Parcelable entity) {
        this.entity = entity;
    }

    public ThemeTabEntity() {
    }

    /**
     * Overloads Object.getClass by parameter and is used only to pick a class loader while
     * unparceling; MIDDLE_VIEW, EMPTY_VIEW and any unknown code fall through to ThemeEntity.class.
     */
    private Class getClass(int type) {
        switch (type) {
            case HOT_THEME:
                return ThemeListEntity.class;
            case USER_THEME_ARTICLE:
            case USER_THEME_LIVE:
                return ThemeDetailEntity.class;
            case SELECT_ARTICLE:
                return ResourceArticleEntity.class;
            case SELECT_TOPIC:
                return ThemeGroupListEntity.class;
            default:
                return ThemeEntity.class;
        }
    }

    /**
     * Prefixes the payload's id with the type code through string concatenation, so type 1 with
     * payload id "42" gives "142"; without a UniqueItem payload only the code is returned, for
     * example "5" for an EMPTY_VIEW row.
     */
    @Override
    public String getUniqueId() {
        if (entity != null && entity instanceof UniqueItem) {
            return type + ((UniqueItem) entity).getUniqueId();
        }
        return String.valueOf(type);
    }

    /**
     * Only rows whose payload is a ThemeListEntity compare by value, through that list's
     * next-cursor equality; every other row is equal only to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ThemeTabEntity) {
            if (entity instanceof ThemeListEntity) {
                return entity.equals(((ThemeTabEntity) o).entity);
            }
        }
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * type must be written before the payload, because reading needs it first to choose the class
     * loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeParcelable(this.entity, flags);
    }

    protected ThemeTabEntity(Parcel in) {
        this.type = in.readInt();
        // readParcelable finds the payload's CREATOR through this loader and returns null when a
        // null payload was written.
        this.entity = in.readParcelable(getClass(type).getClassLoader());
    }

    public static final Creator<ThemeTabEntity> CREATOR = new Creator<ThemeTabEntity>() {
        @Override
        public ThemeTabEntity createFromParcel(Parcel source) {
            return new ThemeTabEntity(source);
        }

        @Override
        public ThemeTabEntity[] newArray(int size) {
            return new ThemeTabEntity[size];
        }
    };
}
