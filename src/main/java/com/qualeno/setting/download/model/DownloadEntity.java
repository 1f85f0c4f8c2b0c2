/*
 * Holds one downloaded article as returned in a download list, including its author. It can be
 * sent through an Android Parcel and gives its id as its unique item key. getUrl builds the in-app
 * article link from the id, and the download list opens that link on tap. The Parcel constructor
 * reads fields in the same order writeToParcel writes them.
 */
package com.qualeno.setting.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.text.TextSpanUtils;
import com.qualeno.setting.download.model.child.AuthorEntity;

public class DownloadEntity implements Parcelable,UniqueItem {
    public AuthorEntity author;
    public int comment_count;
    public String content_short;
    public long display_time;
    public String id;
    public String image_uri;
    public String source_name;
    public String title;
    private String content;

    /**
     * Joins the fixed article link prefix and this id through TextSpanUtils.concat.
     */
    public String getUrl(){
        return TextSpanUtils.concat(new String[]{"app://news.example/articles/", this.id});
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DownloadEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.author, flags);
        dest.writeInt(this.comment_count);
        dest.writeString(this.content_short);
        dest.writeLong(this.display_time);
        dest.writeString(this.id);
        dest.writeString(this.image_uri);
        dest.writeString(this.source_name);
        dest.writeString(this.title);
        dest.writeString(this.content);
    }

    protected DownloadEntity(Parcel in) {
        // AuthorEntity's class loader is what lets the nested parcelable be rebuilt. The author is
        // written with writeParcelable, so a null author is read back as null.
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.comment_count = in.readInt();
        this.content_short = in.readString();
        this.display_time = in.readLong();
        this.id = in.readString();
        this.image_uri = in.readString();
        this.source_name = in.readString();
        this.title = in.readString();
        this.content = in.readString();
    }

    /**
     * Android rebuilds parcelled DownloadEntity objects and arrays through this static CREATOR.
     */
    public static final Creator<DownloadEntity> CREATOR = new Creator<DownloadEntity>() {
        public DownloadEntity createFromParcel(Parcel source) {
            return new DownloadEntity(source);
        }

        public DownloadEntity[] newArray(int size) {
            return new DownloadEntity[size];
        }
    };

    @Override
    public String getUniqueId() {
        return id;
    }
}
