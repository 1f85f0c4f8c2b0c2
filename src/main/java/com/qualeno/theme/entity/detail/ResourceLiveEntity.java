/*
 * Live news item: it carries the text, time, score, pricing and channel fields of a flash or
 * regular live entry, picks the address to open, and round-trips through a Parcel, being
 * parcelable through BaseResourceEntity. Read state is looked up from its own PageTracker store on
 * the first isRead() call and then cached, and the cache flag is parceled alongside it.
 */
package com.qualeno.theme.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.model.LiveReadingEntity;
import com.qualeno.global.preferences.PageTracker;

import java.util.List;

public class ResourceLiveEntity implements ValueEquatable, BaseResourceEntity {

    public String id;
    public String title;
    public String content;
    public String content_text;
    public String content_more;
    public String op_name;
    public String global_channel_name;
    public String global_more_uri;

    public long display_time;
    public int score;
    public boolean is_favourite;
    public boolean is_priced;
    public boolean is_paid;
    public List<String> image_uris;
    public List<String> channels;
    public String type;
    public boolean isRead;
    private boolean init = false;

    public boolean has_live_reading;
    public LiveReadingEntity live_reading;

    /**
     * Same lazy lookup as the article entity but keyed by getKey(), which is the id, in
     * "readed_special_list.pref"; a value set on the public field before the first call is
     * replaced by the lookup.
     */
    public boolean isRead() {
        if (!init) {
            isRead = PageTracker.contains("readed_special_list.pref", getKey());
            init = true;
        }
        return isRead;
    }


    public ResourceLiveEntity() {
    }

    /**
     * True only when type is exactly "flash"; a null or differently cased type counts as not
     * flash.
     */
    public boolean isFlash() {
        return TextUtils.equals("flash", type);
    }


    @Override
    public String getUrl() {
        // A priced entry that has not been paid opens the shared paid-live address instead of its
        // own; free and paid entries get the fixed live-news path followed by the id, so id 42
        // yields a path ending in "/42".
        if (is_priced && !is_paid) return UrlConstants.PAID_LIVE_URL;
        return "https://news.example/livenews/" + id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the protected constructor exactly; the string lists go out with
     * writeStringList and come back as ArrayLists from createStringArrayList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.content_text);
        dest.writeString(this.content_more);
        dest.writeString(this.op_name);
        dest.writeString(this.global_channel_name);
        dest.writeString(this.global_more_uri);
        dest.writeLong(this.display_time);
        dest.writeInt(this.score);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.image_uris);
        dest.writeStringList(this.channels);
        dest.writeString(this.type);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeByte(this.init ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_live_reading ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.live_reading, flags);
    }

    protected ResourceLiveEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_text = in.readString();
        this.content_more = in.readString();
        this.op_name = in.readString();
        this.global_channel_name = in.readString();
        this.global_more_uri = in.readString();
        this.display_time = in.readLong();
        this.score = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.is_priced = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.image_uris = in.createStringArrayList();
        this.channels = in.createStringArrayList();
        this.type = in.readString();
        this.isRead = in.readByte() != 0;
        this.init = in.readByte() != 0;
        this.has_live_reading = in.readByte() != 0;
        this.live_reading = in.readParcelable(LiveReadingEntity.class.getClassLoader());
    }

    public static final Creator<ResourceLiveEntity> CREATOR = new Creator<ResourceLiveEntity>() {
        @Override
        public ResourceLiveEntity createFromParcel(Parcel source) {
            return new ResourceLiveEntity(source);
        }

        @Override
        public ResourceLiveEntity[] newArray(int size) {
            return new ResourceLiveEntity[size];
        }
    };


    /**
     * Any difference in title, content, content_more or content_text against another
     * ResourceLiveEntity returns false, with nulls comparing equal; otherwise the result comes
     * from the superclass equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ResourceLiveEntity) {
            if (!TextUtils.equals(title, ((ResourceLiveEntity) o).title))
                return false;
            if (!TextUtils.equals(content, ((ResourceLiveEntity) o).content))
                return false;
            if (!TextUtils.equals(content_more, ((ResourceLiveEntity) o).content_more))
                return false;
            if (!TextUtils.equals(content_text, ((ResourceLiveEntity) o).content_text))
                return false;
        }
        return super.equals(o);
    }

}
