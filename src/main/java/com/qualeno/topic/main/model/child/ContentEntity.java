/*
 * Holds one content entry inside a group and lets Android pass it as a Parcel. It also serves as a
 * rich card: the image URL is returned as is, the title is decoded from HTML, and the bottom text
 * is the formatted update time followed by a fixed suffix. It has no tag. The Parcel constructor
 * and writeToParcel must keep the same field order and types.
 */
package com.qualeno.topic.main.model.child;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.qualeno.global.model.RichCardItem;
import com.qualeno.helper.utils.date.TimeFormatter;
import com.qualeno.helper.utils.text.HtmlTextUtils;

public class ContentEntity implements Parcelable, RichCardItem {
    public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
        public ContentEntity createFromParcel(Parcel source) {
            return new ContentEntity(source);
        }

        public ContentEntity[] newArray(int size) {
            return new ContentEntity[size];
        }
    };
    public int content_id;
    public String content_image;
    public String content_title;
    public String content_type;
    public long content_updated_at;
    public String content_url;
    public int group_id;
    public int id;
    public int precedence;
    public int room_id;

    public ContentEntity() {
    }

    /**
     * The reads follow writeToParcel exactly: int, three strings, long, string, then four ints.
     */
    protected ContentEntity(Parcel in) {
        this.content_id = in.readInt();
        this.content_image = in.readString();
        this.content_title = in.readString();
        this.content_type = in.readString();
        this.content_updated_at = in.readLong();
        this.content_url = in.readString();
        this.group_id = in.readInt();
        this.id = in.readInt();
        this.precedence = in.readInt();
        this.room_id = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.content_id);
        dest.writeString(this.content_image);
        dest.writeString(this.content_title);
        dest.writeString(this.content_type);
        dest.writeLong(this.content_updated_at);
        dest.writeString(this.content_url);
        dest.writeInt(this.group_id);
        dest.writeInt(this.id);
        dest.writeInt(this.precedence);
        dest.writeInt(this.room_id);
    }

    @Override
    public String getImageUrl() {
        return content_image;
    }

    @Override
    public SpannableString getTitle() {
        // A title with HTML markup is decoded first, so tags and entities become styled text.
        return SpannableString.valueOf(HtmlTextUtils.fromHtml(content_title));
    }

    @Override
    public SpannableString getBottomText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The raw timestamp goes straight to TimeFormatter, so its unit is whatever that formatter
        // expects.
        sb.append(TimeFormatter.format(content_updated_at));
        // The fixed suffix 更新, meaning "updated", follows the time, for example a formatted time
        // then 更新.
        sb.append("更新");
        return SpannableString.valueOf(sb);
    }

    @Override
    public String getTag() {
        // Content cards have no tag, so callers get null.
        return null;
    }
}
