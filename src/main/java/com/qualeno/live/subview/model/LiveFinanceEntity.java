/*
 * Carries one calendar-style record between Android components as a Parcelable: almost every field
 * is a string, with an int, a long, a boolean and a list of AssetsEntity. writeToParcel and the
 * Parcel constructor must stay in the same field order. hasAssets and getUrl expose only the first
 * asset's analyze_uri.
 */
package com.qualeno.live.subview.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveFinanceEntity implements Parcelable {
    public String country_id;
    public String country;
    public String flag_uri;
    public String event;
    public String quantity;
    public String unit;
    public String actual;
    public String forecast;
    public String previous;
    public String revised;
    public int importance;
    public String mark;
    public String observation_date;
    public String period;
    public long public_date;
    public boolean push_status;
    public String wscn_ticker;
    public String title;
    public String analyze_level;
    public String calendar_key;
    public String calendar_type;
    public List<AssetsEntity> assets_probs;

    /**
     * True only when the list exists and has at least one element, so getUrl can safely call
     * get(0).
     */
    public boolean hasAssets() {
        return assets_probs != null && !assets_probs.isEmpty();
    }

    /**
     * Later assets are ignored; with a null or empty list the result is the empty string.
     */
    public String getUrl() {
        return hasAssets() ? assets_probs.get(0).analyze_uri : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.calendar_key);
        dest.writeString(this.calendar_type);
        dest.writeString(this.country_id);
        dest.writeString(this.country);
        dest.writeString(this.flag_uri);
        dest.writeString(this.event);
        dest.writeString(this.quantity);
        dest.writeString(this.unit);
        dest.writeString(this.actual);
        dest.writeString(this.forecast);
        dest.writeString(this.previous);
        dest.writeString(this.revised);
        dest.writeInt(this.importance);
        dest.writeString(this.mark);
        dest.writeString(this.observation_date);
        dest.writeString(this.period);
        dest.writeLong(this.public_date);
        // Parcel has no boolean write here, so the flag goes out as a single byte, 1 or 0, and is
        // read back as true for any non-zero byte.
        dest.writeByte(this.push_status ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.wscn_ticker);
        dest.writeString(this.analyze_level);
        // A null list is written as a null marker, and createTypedArrayList turns it back into
        // null rather than an empty list.
        dest.writeTypedList(this.assets_probs);
    }

    public LiveFinanceEntity() {
    }

    /**
     * Mirrors writeToParcel step by step. The int, long and byte reads must sit at the same
     * positions as their writes, or the values that follow are misread.
     */
    protected LiveFinanceEntity(Parcel in) {
        this.calendar_key = in.readString();
        this.calendar_type = in.readString();
        this.country_id = in.readString();
        this.country = in.readString();
        this.flag_uri = in.readString();
        this.event = in.readString();
        this.quantity = in.readString();
        this.unit = in.readString();
        this.actual = in.readString();
        this.forecast = in.readString();
        this.previous = in.readString();
        this.revised = in.readString();
        this.importance = in.readInt();
        this.mark = in.readString();
        this.observation_date = in.readString();
        this.period = in.readString();
        this.public_date = in.readLong();
        this.push_status = in.readByte() != 0;
        this.title = in.readString();
        this.wscn_ticker = in.readString();
        this.analyze_level = in.readString();
        this.assets_probs = in.createTypedArrayList(AssetsEntity.CREATOR);
    }

    /**
     * Used by the platform to rebuild entities from a Parcel, including inside the typed lists of
     * other Parcelables.
     */
    public static final Creator<LiveFinanceEntity> CREATOR = new Creator<LiveFinanceEntity>() {
        @Override
        public LiveFinanceEntity createFromParcel(Parcel source) {
            return new LiveFinanceEntity(source);
        }

        @Override
        public LiveFinanceEntity[] newArray(int size) {
            return new LiveFinanceEntity[size];
        }
    };
}
