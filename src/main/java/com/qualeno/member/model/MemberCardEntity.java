/*
 * Holds the settings of one card shown to members: an event name, a visibility flag, a target uri,
 * background and foreground images with an aspect ratio, and a showImage field. All of them pass
 * through a Parcel field by field.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberCardEntity implements Parcelable {

    public String card_event;
    public boolean card_show;
    public String card_uri;
    public String card_image_bg;
    public String card_image;
    public float card_image_ratio;

    /**
     * Falls outside the card_ naming group but is still parcelled, written last and read last.
     */
    public String showImage;

    public MemberCardEntity() {
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.card_event);
        // card_show goes into the parcel as a byte, 1 for true and 0 for false. The reader treats
        // any non-zero byte as true.
        dest.writeByte(this.card_show ? (byte) 1 : (byte) 0);
        dest.writeString(this.card_uri);
        dest.writeString(this.card_image_bg);
        dest.writeString(this.card_image);
        dest.writeFloat(this.card_image_ratio);
        dest.writeString(this.showImage);
    }

    /**
     * The reads mirror the write order exactly, because Parcel reads go by position and carry no
     * field names.
     */
    protected MemberCardEntity(Parcel in) {
        this.card_event = in.readString();
        this.card_show = in.readByte() != 0;
        this.card_uri = in.readString();
        this.card_image_bg = in.readString();
        this.card_image = in.readString();
        this.card_image_ratio = in.readFloat();
        this.showImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<MemberCardEntity> CREATOR = new Parcelable.Creator<MemberCardEntity>() {
        @Override
        public MemberCardEntity createFromParcel(Parcel source) {
            return new MemberCardEntity(source);
        }

        @Override
        public MemberCardEntity[] newArray(int size) {
            return new MemberCardEntity[size];
        }
    };
}
