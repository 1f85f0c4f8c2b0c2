/*
 * Describes a share popup with an image, a description, a start and end time, a repeat interval
 * and its buttons, and parcels all of it; the constructor reads fields in writeToParcel's exact
 * order, nesting each button's own parcel layout.
 */
package com.qualeno.alien.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SharePopupsEntity implements Parcelable {
    public String id;//ID
    public String image;//题图
    public String desc;//描述
    public long creator_id;//创建人
    public long start_time;//开始时间
    public long end_time;// 结束时间
    public int invoke_times;//出现几天后再次出现
    public boolean is_deleted;
    public List<SharePopusButtonEntity> buttons;//按钮


    public static final Creator<SharePopupsEntity> CREATOR = new Creator<SharePopupsEntity>() {
        @Override
        public SharePopupsEntity createFromParcel(Parcel in) {
            return new SharePopupsEntity(in);
        }

        @Override
        public SharePopupsEntity[] newArray(int size) {
            return new SharePopupsEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(image);
        parcel.writeString(desc);
        parcel.writeLong(creator_id);
        parcel.writeLong(start_time);
        parcel.writeLong(end_time);
        parcel.writeInt(invoke_times);
        // Booleans go out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte(is_deleted ? (byte) 1 : (byte) 0);
        // A null list is written as a -1 count and comes back null from createTypedArrayList,
        // while an empty list comes back as a new empty ArrayList.
        parcel.writeTypedList(buttons);
    }

    public SharePopupsEntity() {
    }

    protected SharePopupsEntity(Parcel in) {
        id = in.readString();
        image = in.readString();
        desc = in.readString();
        creator_id = in.readLong();
        start_time = in.readLong();
        end_time = in.readLong();
        invoke_times = in.readInt();
        is_deleted = (in.readByte() != 0);
        buttons = in.createTypedArrayList(SharePopusButtonEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
