/*
 * News item model that Android can parcel, with its data in public fields. getUniqueId returns the
 * id string, which lets UniqueItem-based code tell items apart. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them: the int count, strings, the long
 * display_time, the nested author and finally the isRead byte. Because reading is positional,
 * adding or moving a field means changing both methods in the same place.
 */
package com.qualeno.quotes.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.AuthorEntity;

public class LinkNewsEntity implements Parcelable, UniqueItem {

    public int comment_count;
    public String content_short;
    public long display_time;
    public String id;
    public String image_uri;
    public String pageviews;
    public String source_name;
    public String source_uri;
    public String title;
    public String uri;
    public AuthorEntity author;

    /**
     * Starts false; it changes only through direct assignment or the Parcel constructor, and it is
     * parcelled as the last value.
     */
    public boolean isRead = false;

    public static final String QUOTES_READED_NEWS_LIST = "readed_news_list.pref";

    public LinkNewsEntity() {
    }

    /**
     * Returns id unchanged, so it is null when id was never set.
     */
    @Override
    public String getUniqueId() {
        return id;
    }


    /**
     * Reads in writeToParcel's order; if either side is reordered, every later value is read into
     * the wrong field.
     */
    protected LinkNewsEntity(Parcel in) {
        comment_count = in.readInt();
        content_short = in.readString();
        display_time = in.readLong();
        id = in.readString();
        image_uri = in.readString();
        pageviews = in.readString();
        source_name = in.readString();
        source_uri = in.readString();
        title = in.readString();
        uri = in.readString();
        // Uses AuthorEntity's class loader so the nested Parcelable can be rebuilt from the
        // parcel.
        author=in.readParcelable(AuthorEntity.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel emits only 1 or 0.
        isRead=in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(comment_count);
        dest.writeString(content_short);
        dest.writeLong(display_time);
        dest.writeString(id);
        dest.writeString(image_uri);
        dest.writeString(pageviews);
        dest.writeString(source_name);
        dest.writeString(source_uri);
        dest.writeString(title);
        dest.writeString(uri);
        dest.writeParcelable(author, flags);
        dest.writeByte((byte) (isRead ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; it only forwards the parcel
     * to the protected constructor.
     */
    public static final Creator<LinkNewsEntity> CREATOR = new Creator<LinkNewsEntity>() {
        @Override
        public LinkNewsEntity createFromParcel(Parcel parcel) {
            return new LinkNewsEntity(parcel);
        }

        @Override
        public LinkNewsEntity[] newArray(int i) {
            return new LinkNewsEntity[i];
        }
    };
}
