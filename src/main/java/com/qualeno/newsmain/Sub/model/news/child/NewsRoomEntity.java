/*
 * Describes a news room with pricing, status, links, counts and an optional nested SummaryEntity.
 * It is Parcelable and exposes id as its unique id. getUrl chooses between two link fields, and
 * the parcel layout nests the summary through SummaryEntity's own Parcelable code.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;

public class NewsRoomEntity implements Parcelable, UniqueItem {

    public String id;
    public String title;
    public String room_type;
    public String image_uri;

    public boolean is_priced;
    public int    price;
    public String room_status;
    public String uri;
    public String new_uri;
    public int pageviews;
    /**
     * An int here, parcelled with writeInt and readInt, unlike the long display times of the
     * article and topic entities.
     */
    public int display_time;
    public SummaryEntity summary;
    public boolean is_custom_doc;
    public String customer_doc;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.room_type);
        dest.writeString(this.image_uri);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeInt(this.price);
        dest.writeString(this.room_status);
        dest.writeString(this.uri);
        dest.writeString(this.new_uri);
        dest.writeInt(this.pageviews);
        dest.writeInt(this.display_time);
        // writeParcelable records the summary's class name before its fields and writes a null
        // marker when summary is null. A missing summary therefore comes back as null.
        dest.writeParcelable(this.summary, flags);
        dest.writeByte(this.is_custom_doc ? (byte) 1 : (byte) 0);
        dest.writeString(this.customer_doc);
    }

    /**
     * Prefers new_uri and falls back to uri when new_uri is null or "". For example, new_uri ""
     * with uri "a" returns "a".
     */
    public String getUrl(){
        return TextUtils.isEmpty(new_uri)?uri:new_uri;
    }

    public NewsRoomEntity() {
    }

    /**
     * Reads fields in exactly writeToParcel's order. The summary needs SummaryEntity's class
     * loader so readParcelable can find its CREATOR.
     */
    protected NewsRoomEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.room_type = in.readString();
        this.image_uri = in.readString();
        this.is_priced = in.readByte() != 0;
        this.price = in.readInt();
        this.room_status = in.readString();
        this.uri = in.readString();
        this.new_uri = in.readString();
        this.pageviews = in.readInt();
        this.display_time = in.readInt();
        this.summary = in.readParcelable(SummaryEntity.class.getClassLoader());
        this.is_custom_doc = in.readByte() != 0;
        this.customer_doc = in.readString();
    }

    public static final Parcelable.Creator<NewsRoomEntity> CREATOR = new Parcelable.Creator<NewsRoomEntity>() {
        @Override
        public NewsRoomEntity createFromParcel(Parcel source) {
            return new NewsRoomEntity(source);
        }

        @Override
        public NewsRoomEntity[] newArray(int size) {
            return new NewsRoomEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
