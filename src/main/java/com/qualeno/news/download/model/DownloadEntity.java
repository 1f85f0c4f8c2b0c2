/*
 * Downloadable article record, parceled together with its nested author and identified by its id
 * for list diffing. getUrl builds an in-app article link from the id. The private content body is
 * reachable only through its getter and setter, but it still travels in the parcel.
 */
package com.qualeno.news.download.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.helper.utils.text.TextSpanUtils;

public class DownloadEntity implements Parcelable, UniqueItem {


    public AuthorEntity author;
    public int comment_count;
    public String content_short;
    public long display_time;
    public String id;
    public String image_uri;
    public String source_name;
    public String title;
    private String content;

    public String getUrl() {
        return TextSpanUtils.concat(new String[]{"app://news.example/articles/", id});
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
    public void writeToParcel(Parcel dest, int flags) {
        // The author is written as a nested Parcelable. The reader therefore has to pass
        // AuthorEntity's class loader, and a null author comes back as null.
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

    /**
     * Reads in exactly the order writeToParcel writes, with the nested author first and content
     * last.
     */
    protected DownloadEntity(Parcel in) {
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

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadEntity> CREATOR = new Creator<DownloadEntity>() {
        @Override
        public DownloadEntity createFromParcel(Parcel source) {
            return new DownloadEntity(source);
        }

        @Override
        public DownloadEntity[] newArray(int size) {
            return new DownloadEntity[size];
        }
    };
}
