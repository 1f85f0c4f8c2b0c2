/*
 * Holds one quotes configuration entry: selected and sticky flags plus name, title, type and
 * vc_type strings. It has plain getters and setters and a Parcelable implementation for passing it
 * between Android components. The Parcel constructor appears before writeToParcel in the file, but
 * the two must agree on order: both booleans first as single bytes, then the four strings.
 */
package com.qualeno.quotes.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuotesNewConfigEntity implements Parcelable {

    private boolean is_selected;
    private boolean is_sticky;
    private String name;
    private String title;
    private String type;
    private String vc_type;

    public QuotesNewConfigEntity() {
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }

    public boolean isIs_sticky() {
        return is_sticky;
    }

    public void setIs_sticky(boolean is_sticky) {
        this.is_sticky = is_sticky;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVc_type() {
        return vc_type;
    }

    public void setVc_type(String vc_type) {
        this.vc_type = vc_type;
    }

    protected QuotesNewConfigEntity(Parcel in) {
        // Each flag was written as a single byte of 1 or 0, so any non-zero byte reads back as
        // true. For example, is_selected true and is_sticky false arrive as bytes 1 and 0.
        this.is_selected = in.readByte() != 0;
        this.is_sticky = in.readByte() != 0;
        this.name = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.vc_type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.is_selected ? 1 : 0));
        dest.writeByte((byte) (this.is_sticky ? 1 : 0));
        // The strings follow the two flag bytes in the order name, title, type, vc_type. A null
        // field is written and read back as null by writeString and readString.
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.vc_type);
    }

    public static final Parcelable.Creator<QuotesNewConfigEntity> CREATOR = new Parcelable.Creator<QuotesNewConfigEntity>() {
        @Override
        public QuotesNewConfigEntity createFromParcel(Parcel source) {
            return new QuotesNewConfigEntity(source);
        }

        @Override
        public QuotesNewConfigEntity[] newArray(int size) {
            return new QuotesNewConfigEntity[size];
        }
    };
}
