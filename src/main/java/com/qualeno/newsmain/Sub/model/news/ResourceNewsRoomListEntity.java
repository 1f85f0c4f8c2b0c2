/*
 * Wraps a list of news room entries as one feed resource and also as a list entity, so the same
 * items field backs getResults, setResults and the empty check. Its id comes from the slot title,
 * and it has no link of its own.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.model.BaseListEntity;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.NewsRoomEntity;

import java.util.List;

public class ResourceNewsRoomListEntity extends BaseListEntity<NewsRoomEntity> implements BaseResourceEntity {

    public List<NewsRoomEntity> items;
    public String slot_title;

    @Override
    public String getId() {
        // An empty or null slot title falls back to a fixed class-name id, so every untitled list
        // gets the same id.
        return TextUtils.isEmpty(slot_title)?"ResourceNewsRoomListEntity":slot_title;
    }

    @Override
    public boolean isEmpty() {
        return items==null || items.isEmpty();
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_ROOM_LIST;
    }


    @Override
    public String getUrl() {
        // Returns an empty string as the link rather than null.
        return "";
    }

    @Override
    public List<NewsRoomEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<NewsRoomEntity> data) {
        items=data;
    }

    public ResourceNewsRoomListEntity() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only items and slot_title are written, and the Parcel constructor reads them back in the
        // same order.
        dest.writeTypedList(this.items);
        dest.writeString(this.slot_title);
    }

    protected ResourceNewsRoomListEntity(Parcel in) {
        this.items = in.createTypedArrayList(NewsRoomEntity.CREATOR);
        this.slot_title = in.readString();
    }

    public static final Parcelable.Creator<ResourceNewsRoomListEntity> CREATOR = new Parcelable.Creator<ResourceNewsRoomListEntity>() {
        @Override
        public ResourceNewsRoomListEntity createFromParcel(Parcel source) {
            return new ResourceNewsRoomListEntity(source);
        }

        @Override
        public ResourceNewsRoomListEntity[] newArray(int size) {
            return new ResourceNewsRoomListEntity[size];
        }
    };
}
