/*
 * Holds one topic's data as public fields: subtitle, author, id, title, image, uri, content count
 * and most recent content time. It supplies its id as the unique item key. Parcelable support
 * writes every field in declaration order, nesting author and image as Parcelables, and the Parcel
 * constructor reads them back in that same order.
 */
package com.qualeno.member.model.shit;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.purchased.ImageEntity;
import com.qualeno.member.model.detail.child.AuthorEntity;

public class TopicEntity implements Parcelable, UniqueItem {
    public TopicEntity() {
    }

    public String sub_title;
    public AuthorEntity author;
    public String id;
    public String title;
    public ImageEntity image;
    public String uri;
    public int content_count;
    public long most_recent_content_time;

    /**
     * Returns id directly, so it is null until id is set.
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
        dest.writeString(this.sub_title);
        // Strings, nested Parcelables, the int count and the long time are each written with their
        // own typed method. The reads below must use the matching method at the same position, or
        // every later value shifts.
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeParcelable(this.image, flags);
        dest.writeString(this.uri);
        dest.writeInt(this.content_count);
        dest.writeLong(this.most_recent_content_time);
    }

    protected TopicEntity(Parcel in) {
        this.sub_title = in.readString();
        // Each nested Parcelable is read with its own class's loader.
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.id = in.readString();
        this.title = in.readString();
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.uri = in.readString();
        this.content_count = in.readInt();
        this.most_recent_content_time = in.readLong();
    }

    public static final Parcelable.Creator<TopicEntity> CREATOR = new Parcelable.Creator<TopicEntity>() {

        @Override
        public TopicEntity createFromParcel(Parcel in) {
            return new TopicEntity(in);
        }

        @Override
        public TopicEntity[] newArray(int size) {
            return new TopicEntity[size];
        }
    };
}
