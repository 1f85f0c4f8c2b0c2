/*
 * Holds one article item for display lists and carries it between Android components as a
 * Parcelable. getUniqueId exposes the id so list adapters can tell items apart. writeToParcel
 * writes every field in a fixed order, and the Parcel constructor reads them back in exactly that
 * order. CREATOR is the entry point Android uses to call that constructor. The article field is
 * itself an ArticleContentEntity, so it is written and read as a nested Parcelable of the same
 * type.
 */
package com.qualeno.liveroom.sub.model.article;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

import java.util.List;

public class ArticleContentEntity implements Parcelable,UniqueItem {
    public String id;
    public String title;
    public String content_more;
    public long display_time;
    public ArticleContentEntity article;
    public String content;
    public int score;
    public List<String> image_uris;

    public ArticleContentEntity() {
    }

    @Override
    public String getUniqueId() {
        // The id may be null, because nothing in this class sets it except parcel reading or
        // direct field access.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_more);
        dest.writeLong(this.display_time);
        // The nested entity is written as a Parcelable; a null article is written as null and read
        // back as null.
        dest.writeParcelable(this.article, flags);
        dest.writeString(this.content);
        dest.writeInt(this.score);
        dest.writeStringList(this.image_uris);
    }

    protected ArticleContentEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_more = in.readString();
        this.display_time = in.readLong();
        // The class's own class loader is passed so the nested entity of this same type can be
        // found when it is read back.
        this.article = in.readParcelable(ArticleContentEntity.class.getClassLoader());
        this.content = in.readString();
        this.score = in.readInt();
        // This must stay in the same position as writeStringList; a null list written there reads
        // back as null rather than an empty list.
        this.image_uris = in.createStringArrayList();
    }

    public static final Creator<ArticleContentEntity> CREATOR = new Creator<ArticleContentEntity>() {
        @Override
        public ArticleContentEntity createFromParcel(Parcel source) {
            return new ArticleContentEntity(source);
        }

        @Override
        public ArticleContentEntity[] newArray(int i) {
            return new ArticleContentEntity[i];
        }
    };
}
