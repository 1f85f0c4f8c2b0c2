/*
 * One news item for the home-screen widget: an id, title, display time held as a long, an image
 * string and a link, parcelable and usable as a UniqueItem keyed by its id.
 */
package com.qualeno.alien.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class WidgetNewsEntity implements Parcelable, UniqueItem {
    public String id;
    public String title;
    public long display_time;
    public String image_uri;
    public String uri;


    /**
     * The id alone is the unique key, so two items with equal ids count as the same item.
     */
    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.title);
        dest.writeString(this.uri);
    }

    public WidgetNewsEntity() {
    }

    /**
     * The long is read first and the strings after it, matching writeToParcel rather than the
     * field declaration order; follow writeToParcel when editing either side.
     */
    protected WidgetNewsEntity(Parcel in) {
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
    }

    public static final Parcelable.Creator<WidgetNewsEntity> CREATOR = new Parcelable.Creator<WidgetNewsEntity>() {
        @Override
        public WidgetNewsEntity createFromParcel(Parcel source) {
            return new WidgetNewsEntity(source);
        }

        @Override
        public WidgetNewsEntity[] newArray(int size) {
            return new WidgetNewsEntity[size];
        }
    };
}
