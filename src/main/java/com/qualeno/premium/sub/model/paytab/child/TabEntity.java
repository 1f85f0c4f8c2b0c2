/*
 * Describes one tab: its titles, day and night icon urls, key, uri, precedence and login
 * requirement, parcelled field by field. Its identity for list items is the uri. A drawable
 * resource can also be attached locally for display.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

import com.qualeno.baseui.adapter.UniqueItem;

public class TabEntity implements Parcelable, UniqueItem {
    public static final Creator<TabEntity> CREATOR = new Creator() {
        @Override
        public TabEntity createFromParcel(Parcel parcel) {
            return new TabEntity(parcel);
        }

        @Override
        public TabEntity[] newArray(int i) {
            return new TabEntity[i];
        }
    };

    public String icon_url;
    public String id;
    public String key;
    public String night_icon_url;
    public String title;
    public String uri;
    public int precedence;
    public boolean need_login;
    /**
     * This is set in code only and is not part of writeToParcel, so an instance rebuilt from a
     * Parcel starts with 0 here.
     */
    @DrawableRes
    private int drawableRes;

    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(@DrawableRes int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public TabEntity() {
    }

    /**
     * Two tabs with the same uri count as the same item, and a null uri gives a null id.
     */
    @Override
    public String getUniqueId() {
        return uri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.icon_url);
        parcel.writeString(this.id);
        parcel.writeString(this.key);
        parcel.writeString(this.night_icon_url);
        parcel.writeString(this.title);
        parcel.writeString(this.uri);
        // The order is six strings, one int, then one flag byte, and the parcel constructor must
        // read in that same order.
        parcel.writeInt(this.precedence);
        parcel.writeByte(this.need_login ? (byte) 1 : (byte) 0);
    }

    protected TabEntity(Parcel parcel) {
        this.icon_url = parcel.readString();
        this.id = parcel.readString();
        this.key = parcel.readString();
        this.night_icon_url = parcel.readString();
        this.title = parcel.readString();
        this.uri = parcel.readString();
        this.precedence = parcel.readInt();
        // Any nonzero byte reads as true, matching the 1/0 written in writeToParcel.
        this.need_login = parcel.readByte() != 0;
    }
}
