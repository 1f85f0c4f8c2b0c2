/*
 * Holds three image URLs, each in a day and a night version, and picks one of each pair from a
 * private night flag. setNight sets the flag, and the three getters then return the night or day
 * URL from each pair. Only the six URLs are parcelled. The flag is not, so an object rebuilt from
 * a Parcel starts in day mode until setNight(true) is called again.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalHeaderEntity implements Parcelable {

    public String image_header;

    public String image_header_night;

    public String image_header_rect;

    public String image_header_rect_night;

    public String image_line;

    public String image_line_night;

    /**
     * Defaults to false, so the getters return day images until setNight(true) is called.
     */
    private boolean isNight;

    public void setNight(boolean night) {
        isNight = night;
    }

    public String getImage_header() {
        // With isNight true this returns image_header_night even when that is null; it does not
        // fall back to image_header.
        return isNight ? image_header_night : image_header;
    }

    public String getImage_header_rect() {
        return isNight ? image_header_rect_night : image_header_rect;
    }

    public String getImage_line() {
        return isNight ? image_line_night : image_line;
    }


    /**
     * The flag is left out of the parcel, so the receiver must call setNight itself to get night
     * images.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_header);
        dest.writeString(this.image_header_night);
        dest.writeString(this.image_header_rect);
        dest.writeString(this.image_header_rect_night);
        dest.writeString(this.image_line);
        dest.writeString(this.image_line_night);
    }

    public NormalHeaderEntity() {
    }

    /**
     * Reads the six strings in the order writeToParcel wrote them; isNight keeps its default of
     * false.
     */
    protected NormalHeaderEntity(Parcel in) {
        this.image_header = in.readString();
        this.image_header_night = in.readString();
        this.image_header_rect = in.readString();
        this.image_header_rect_night = in.readString();
        this.image_line = in.readString();
        this.image_line_night = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NormalHeaderEntity> CREATOR = new Creator<NormalHeaderEntity>() {
        @Override
        public NormalHeaderEntity createFromParcel(Parcel source) {
            return new NormalHeaderEntity(source);
        }

        @Override
        public NormalHeaderEntity[] newArray(int size) {
            return new NormalHeaderEntity[size];
        }
    };

    private void init() {
    }
}
