/*
 * Models a live room built from a response and maps its textual room_status onto six int
 * constants. getLiveRoomStatus recomputes that mapping on every call and stores it in status, and
 * isStreamLive is built on it. The whole object, including the stored status, round-trips through
 * a Parcel in one fixed field order.
 */
package com.qualeno.theme.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Live room entity
 */

public class ResourceNewsRoomEntity implements BaseResourceEntity{



    public static final int PENDING=1; //直播未开始
    public static final int STARTED=2;//直播中
    public static final int STARTEDVOD=3;//  现在是点播
    public static final int PAUSED=4;//点播暂停
    public static final int TERMINATED=5;//  直播间结束
    /**
     * getLiveRoomStatus returns this value when room_status is "terminated-vod".
     */
    public static final int TERMINATEDVOD=6;

    //from response
    public String id;
    public String title;
    public String room_type;
    public String image_uri;
    public boolean is_priced;
    public int price;
    public boolean is_favourite;
    public String room_status;
    public String uri;
    public int pageviews;
    public long display_time;
    public long start_time;
    public long end_time;
    public boolean is_custom_doc;
    public String customer_doc;


    /**
     * 最近一次由 getLiveRoomStatus 根据 room_status 算出的状态，0 表示尚未计算
     */
    private int status=0;



    /**
     * Recomputes the status from room_status on every call and overwrites the stored value.
     * TextUtils.equals accepts null, so a null or unrecognised room_status reaches the final else
     * and gives STARTEDVOD. For example, "ended" yields 3.
     */
    public int getLiveRoomStatus(){
        if (TextUtils.equals(room_status,"pending")){
            this.status=PENDING;
        }else if (TextUtils.equals(room_status,"started")){
            this.status=STARTED;
        }else if (TextUtils.equals(room_status,"terminated")){
            this.status=TERMINATED;
        }else if (TextUtils.equals(room_status,"paused")){
            this.status=PAUSED;
        }else if (TextUtils.equals(room_status,"terminated-vod")){
            this.status=TERMINATEDVOD;
        }else {
            this.status=STARTEDVOD;
        }

        return this.status;
    }

    public boolean isStreamLive(){
        // Returns true for STARTED (2) or STARTEDVOD (3). Because any unrecognised status maps to
        // STARTEDVOD, an unknown room_status also counts as live. Both calls agree as long as
        // room_status does not change between them.
        if (getLiveRoomStatus()==STARTED || getLiveRoomStatus()==STARTEDVOD) return true;
        return false;
    }

    public ResourceNewsRoomEntity()  {
    }


    @Override
    public String getUrl() {
        return uri;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        // A room has no key, so this always returns null.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.room_type);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.price);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeString(this.room_status);
        dest.writeString(this.uri);
        dest.writeInt(this.pageviews);
        dest.writeLong(this.display_time);
        dest.writeLong(this.start_time);
        dest.writeLong(this.end_time);
        dest.writeByte(this.is_custom_doc ? (byte) 1 : (byte) 0);
        dest.writeString(this.customer_doc);
        // status is written last. A parcelled copy keeps the value last computed by
        // getLiveRoomStatus, or 0 if that method never ran.
        dest.writeInt(this.status);
    }


    /**
     * Reads the fields in the same order writeToParcel wrote them, ending with the stored status
     * int.
     */
    protected ResourceNewsRoomEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.room_type = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.price = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.room_status = in.readString();
        this.uri = in.readString();
        this.pageviews = in.readInt();
        this.display_time = in.readLong();
        this.start_time = in.readLong();
        this.end_time = in.readLong();
        this.is_custom_doc = in.readByte() != 0;
        this.customer_doc = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<ResourceNewsRoomEntity> CREATOR = new Parcelable.Creator<ResourceNewsRoomEntity>() {
        @Override
        public ResourceNewsRoomEntity createFromParcel(Parcel source) {
            return new ResourceNewsRoomEntity(source);
        }

        @Override
        public ResourceNewsRoomEntity[] newArray(int size) {
            return new ResourceNewsRoomEntity[size];
        }
    };
}
