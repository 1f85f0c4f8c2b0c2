/*
 * A feed entry of type NEWS_UPDATE_TIME holding an id and a time; ResourceParser creates it for
 * the "empty" resource type. Its id doubles as the unique id, the id and the url, and it is never
 * reported empty.
 */
package com.qualeno.newsmain.Sub.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.BaseResourceEntity;

public class TimeEntity implements UniqueItem,BaseResourceEntity {
    public String id;
    public long time;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.time);
    }

    public TimeEntity() {
    }

    /**
     * Reads id, then time, to match writeToParcel. Any layout change must be made in both methods.
     */
    protected TimeEntity(Parcel in) {
        this.id = in.readString();
        this.time = in.readLong();
    }

    public static final Parcelable.Creator<TimeEntity> CREATOR = new Parcelable.Creator<TimeEntity>() {
        @Override
        public TimeEntity createFromParcel(Parcel source) {
            return new TimeEntity(source);
        }

        @Override
        public TimeEntity[] newArray(int size) {
            return new TimeEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public String getUrl() {
        // Returns the id, because this class has no separate link field.
        return id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_UPDATE_TIME;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Always false, whatever the field values.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }
}
