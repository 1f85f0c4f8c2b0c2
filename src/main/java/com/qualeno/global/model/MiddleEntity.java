/*
 * Describes one row of a settings-style list: title, subtitle, URL, icon text, a click listener
 * and layout values such as text size, icon resource, row height, divider and login flags.
 * Equality and hashing go by title alone, while getUniqueId returns id. All fields except the
 * listener and id are parcelled.
 */
package com.qualeno.global.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.R;
import com.qualeno.helper.utils.screen.DensityUtils;

public class MiddleEntity implements Parcelable, UniqueItem, ValueEquatable {

    public String title;
    public String url;
    public String subTitle;
    public String iconText;
    /**
     * Not parcelled, so an entity restored from a Parcel has no listener until one is assigned
     * again.
     */
    public View.OnClickListener onClickListener;
    public int textSize = 20;
    public int leftDrawableResid;
    public int iconResource = R.string.icon_arrow_right;
    /**
     * Converted from 55 dp to pixels when each instance is created, so the default follows the
     * screen density at that moment.
     */
    public int llHeight = DensityUtils.dp2px(55.0F);
    public boolean isShowLine = true;
    public boolean isNeedLogin = false;
    /**
     * Returned by getUniqueId but not parcelled, so a restored entity reports a null unique id
     * unless id is set again.
     */
    public String id;


    public MiddleEntity() {

    }

    /**
     * Field initializers run before this body, so the defaults for textSize, iconResource,
     * llHeight and isShowLine are computed and then overwritten by the parcelled values.
     */
    protected MiddleEntity(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.subTitle = in.readString();
        this.iconText = in.readString();
        this.textSize = in.readInt();
        this.leftDrawableResid = in.readInt();
        this.iconResource = in.readInt();
        this.llHeight = in.readInt();
        this.isShowLine = in.readByte() != 0;
        this.isNeedLogin = in.readByte() != 0;
    }

    /**
     * Two rows with the same title are equal even if every other field differs; TextUtils.equals
     * also treats two null titles as equal, and for any other type the Object identity check is
     * used.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof MiddleEntity) {
            return TextUtils.equals(this.title, ((MiddleEntity) o).title);
        } else {
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the title alone to match equals, with 0 for a null title, so equal rows always
        // share a hash code.
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    /**
     * Writes the four strings, four ints and two flag bytes in the order the Parcel constructor
     * reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.subTitle);
        dest.writeString(this.iconText);
        dest.writeInt(this.textSize);
        dest.writeInt(this.leftDrawableResid);
        dest.writeInt(this.iconResource);
        dest.writeInt(this.llHeight);
        dest.writeByte(this.isShowLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedLogin ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MiddleEntity> CREATOR = new Creator<MiddleEntity>() {
        @Override
        public MiddleEntity createFromParcel(Parcel source) {
            return new MiddleEntity(source);
        }

        @Override
        public MiddleEntity[] newArray(int size) {
            return new MiddleEntity[size];
        }
    };
}
