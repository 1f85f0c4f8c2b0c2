/*
 * Models one live news entry, either a short flash or a regular live post, and exposes it through
 * the shared resource contract. The type string decides both whether the entry is a flash and
 * which news type it reports. The price flags decide which link getUrl returns. All fields travel
 * through a Parcel in one fixed order, which the writer and the Parcel constructor must share.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualeno.global.constants.UrlConstants;
import com.qualeno.global.model.LiveReadingEntity;
import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;
import com.qualeno.newsmain.Sub.model.news.child.ThemeEntity;

import java.util.List;

public class ResourceLiveEntity implements BaseResourceEntity {

    public ArticleEntity article;
    public String id;
    public String title;
    public String content;
    public String content_more;
    public String op_name;
    public String global_channel_name;
    public String global_more_uri;
    public long display_time;
    public int score;
    public boolean is_favourite;
    public List<String> image_uris;
    public List<String> channels;
    public boolean is_priced;
    public boolean is_paid;
    public String type;
    public List<ThemeEntity> related_themes;
    public LiveReadingEntity live_reading;
    /**
     * Unlike a plain view flag, this one is written to the Parcel too, so its value comes back
     * when the entry is rebuilt from a Parcel.
     */
    public boolean isExpand;

    public boolean isFlash() {
        // TextUtils.equals accepts a null type, which counts as not a flash.
        return TextUtils.equals("flash", type);
    }

    @Override
    public String getUrl() {
        // Content that is priced but not yet paid links to the shared paid-content page instead of
        // its own page. For example, is_priced true and is_paid false gives PAID_CONTENT_URL,
        // while any other pair gives the live news link built from id.
        if(is_priced && !is_paid){
            return UrlConstants.PAID_CONTENT_URL;
        }
        return "https://newsapp.example/livenews/" + id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        if (isFlash()) {
            return NewsType.NEWS_LIVE_FLASH;
        }
        return NewsType.NEWS_LIVE;
    }

    public ResourceLiveEntity() {
    }

    /**
     * Only the first related theme is used, and null comes back when there are none.
     */
    public ThemeEntity getThemeEntity() {
        if (related_themes == null || related_themes.isEmpty())
            return null;
        return related_themes.get(0);
    }

    @Override
    public boolean isEmpty() {
        // Always reports content, whatever its fields hold.
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.article, flags);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.content_more);
        dest.writeString(this.op_name);
        dest.writeString(this.global_channel_name);
        dest.writeString(this.global_more_uri);
        dest.writeLong(this.display_time);
        dest.writeInt(this.score);
        dest.writeByte(this.is_favourite ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.image_uris);
        dest.writeStringList(this.channels);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_paid ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        dest.writeTypedList(this.related_themes);
        // isExpand is written before live_reading here, and the Parcel constructor reads them in
        // the same order. Any reordering must change both places, or the bytes are read into the
        // wrong fields.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.live_reading, flags);
    }

    protected ResourceLiveEntity(Parcel in) {
        this.article = in.readParcelable(ArticleEntity.class.getClassLoader());
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.content_more = in.readString();
        this.op_name = in.readString();
        this.global_channel_name = in.readString();
        this.global_more_uri = in.readString();
        this.display_time = in.readLong();
        this.score = in.readInt();
        this.is_favourite = in.readByte() != 0;
        this.image_uris = in.createStringArrayList();
        this.channels = in.createStringArrayList();
        this.is_priced = in.readByte() != 0;
        this.is_paid = in.readByte() != 0;
        this.type = in.readString();
        this.related_themes = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.isExpand = in.readByte() != 0;
        this.live_reading = in.readParcelable(LiveReadingEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResourceLiveEntity> CREATOR = new Parcelable.Creator<ResourceLiveEntity>() {
        @Override
        public ResourceLiveEntity createFromParcel(Parcel source) {
            return new ResourceLiveEntity(source);
        }

        @Override
        public ResourceLiveEntity[] newArray(int size) {
            return new ResourceLiveEntity[size];
        }
    };
}
