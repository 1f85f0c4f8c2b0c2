/*
 * Holds one streamer entry: audience count, images, commodity fields, host fields, start, end and
 * creation times, a jump uri, a reserved flag, roadshow type and title, status, title and VIP
 * type. The class only stores these fields and moves them through a Parcel. The write method and
 * the Parcel constructor handle the same twenty fields in the same sequence, and that sequence is
 * the whole format.
 */
package com.qualeno.member.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberStreamerEntity implements Parcelable {

    public int audience_num;
    public String background_image;
    public int commodity_id;
    public String commodity_name;
    public String commodity_type;
    /**
     * Parcelled with writeLong and readLong, like start_time and end_time.
     */
    public long created_at;
    public String description;
    public long end_time;
    public String host_image;
    public String host_name;
    public int id;
    public String jump_uri;
    /**
     * Parcels as a single byte because it is written with writeByte rather than as a boolean.
     */
    public boolean reserved;
    public String roadshow_type;
    public String roadshow_title;
    public String square_background_image;
    public long start_time;
    public String status;
    public String title;
    public String vip_type;

    public MemberStreamerEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here must match the read at the same position in the Parcel constructor;
        // swapping two writes of the same type, for example two strings, would not fail but would
        // swap the two values on the other side.
        dest.writeInt(this.audience_num);
        dest.writeString(this.background_image);
        dest.writeInt(this.commodity_id);
        dest.writeString(this.commodity_name);
        dest.writeString(this.commodity_type);
        dest.writeLong(this.created_at);
        dest.writeString(this.description);
        dest.writeLong(this.end_time);
        dest.writeString(this.host_image);
        dest.writeString(this.host_name);
        dest.writeInt(this.id);
        dest.writeString(this.jump_uri);
        // Writes 1 for true and 0 for false.
        dest.writeByte(this.reserved ? (byte) 1 : (byte) 0);
        dest.writeString(this.roadshow_type);
        dest.writeString(this.roadshow_title);
        dest.writeString(this.square_background_image);
        dest.writeLong(this.start_time);
        dest.writeString(this.status);
        dest.writeString(this.title);
        dest.writeString(this.vip_type);
    }

    protected MemberStreamerEntity(Parcel in) {
        this.audience_num = in.readInt();
        this.background_image = in.readString();
        this.commodity_id = in.readInt();
        this.commodity_name = in.readString();
        this.commodity_type = in.readString();
        this.created_at = in.readLong();
        this.description = in.readString();
        this.end_time = in.readLong();
        this.host_image = in.readString();
        this.host_name = in.readString();
        this.id = in.readInt();
        this.jump_uri = in.readString();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written for reserved.
        this.reserved = in.readByte() != 0;
        this.roadshow_type = in.readString();
        this.roadshow_title = in.readString();
        this.square_background_image = in.readString();
        this.start_time = in.readLong();
        this.status = in.readString();
        this.title = in.readString();
        this.vip_type = in.readString();
    }

    public static final Creator<MemberStreamerEntity> CREATOR = new Creator<MemberStreamerEntity>() {
        @Override
        public MemberStreamerEntity createFromParcel(Parcel source) {
            return new MemberStreamerEntity(source);
        }

        @Override
        public MemberStreamerEntity[] newArray(int size) {
            return new MemberStreamerEntity[size];
        }
    };
}
