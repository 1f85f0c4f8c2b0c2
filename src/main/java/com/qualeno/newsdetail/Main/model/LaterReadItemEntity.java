/*
 * A read-later article entry: server fields plus local expand and read flags, shown as a rich card
 * (image, title, and an author-and-time line) and passed around as a Parcelable. Equality is built
 * from id and isExpand, while the unique key is built from id and isRead, so changing either flag
 * changes how the item compares.
 */
package com.qualeno.newsdetail.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.model.RichCardItem;
import com.qualeno.helper.utils.date.TimeFormatter;

public class LaterReadItemEntity implements Parcelable, UniqueItem, ValueEquatable, RichCardItem {

    public static final int READ_UNREAD_GAP_FLAG = 0x1;

    public String id;
    public int type;
    public String uri;
    public String title;
    public String image_uri;
    public String author;
    public long updated_at;
    public boolean is_delete;

    public boolean isExpand;
    public boolean isRead;

    @Override
    public boolean equals(Object o) {
        // Null or non-LaterReadItemEntity arguments fall back to Object identity comparison.
        if (o == null || !(o instanceof LaterReadItemEntity)) {
            return super.equals(o);
        }
        LaterReadItemEntity entity = (LaterReadItemEntity) o;
        // Ids are compared only when both are non-empty; for example, ids "7" and "" with the same
        // isExpand are equal, while "7" and "8" are not.
        if (!TextUtils.isEmpty(entity.id) && !TextUtils.isEmpty(this.id)) {
            if (!TextUtils.equals(entity.id, this.id)) {
                return false;
            }
        }
        if (entity.isExpand != this.isExpand) {
            return false;
        }

        return true;
    }

    @Override
    public String getUniqueId() {
        // Concatenates id and the read flag: id "42" gives "42false" while unread and "42true"
        // once read, so marking an item read changes its key.
        return id + String.valueOf(isRead);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.uri);
        dest.writeString(this.title);
        dest.writeString(this.image_uri);
        dest.writeString(this.author);
        dest.writeLong(this.updated_at);
        // Booleans are written as bytes 1 or 0; the constructor must read the fields in this same
        // order.
        dest.writeByte(this.is_delete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
    }

    public LaterReadItemEntity() {
    }

    protected LaterReadItemEntity(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.uri = in.readString();
        this.title = in.readString();
        this.image_uri = in.readString();
        this.author = in.readString();
        this.updated_at = in.readLong();
        this.is_delete = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LaterReadItemEntity> CREATOR = new Parcelable.Creator<LaterReadItemEntity>() {
        @Override
        public LaterReadItemEntity createFromParcel(Parcel source) {
            return new LaterReadItemEntity(source);
        }

        @Override
        public LaterReadItemEntity[] newArray(int size) {
            return new LaterReadItemEntity[size];
        }
    };

    @Override
    public String getImageUrl() {
        return image_uri;
    }

    @Override
    public SpannableString getTitle() {
        return SpannableString.valueOf(title);
    }

    @Override
    public SpannableString getBottomText() {

        // Produces the author, two spaces, then updated_at as formatted by TimeFormatter.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(author).append("  ");
        String text = TimeFormatter.formatTime(updated_at);
        builder.append(text);
        return SpannableString.valueOf(builder);
    }

    @Override
    public String getTag() {
        // These cards carry no tag text.
        return null;
    }
}
