/*
 * One morning-post entry: its text, display settings, image and article references, and related
 * articles. getUniqueId returns the id for the UniqueItem interface. The Parcel writer and the
 * protected constructor copy all eleven fields in one fixed order, so the two must change
 * together.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.global.model.news.child.RelatedArticleEntity;

import java.util.List;

public class MorningPostEntity implements Parcelable, UniqueItem {
    public String id;
    public String title;
    public String content;
    public int display_time;
    public boolean is_deleted;
    public String date_string;
    public String premium_topic_id;
    public String type;
    public List<String> image_uris;
    public List<String> article_ids;
    public List<RelatedArticleEntity> relate_articles;

    @Override
    public String getUniqueId() {
       return id;
    }
    public MorningPostEntity() {
    }





    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeInt(this.display_time);
        // The boolean is stored as a byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.is_deleted ? (byte) 1 : (byte) 0);
        dest.writeString(this.date_string);
        dest.writeString(this.premium_topic_id);
        dest.writeString(this.type);
        // The two string lists and the related-article list go last. A list written as null is
        // read back as null by createStringArrayList and createTypedArrayList.
        dest.writeStringList(this.image_uris);
        dest.writeStringList(this.article_ids);
        dest.writeTypedList(this.relate_articles);
    }

    protected MorningPostEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.display_time = in.readInt();
        this.is_deleted = in.readByte() != 0;
        this.date_string = in.readString();
        this.premium_topic_id = in.readString();
        this.type = in.readString();
        this.image_uris = in.createStringArrayList();
        this.article_ids = in.createStringArrayList();
        // Related articles are rebuilt through RelatedArticleEntity.CREATOR, so that class's own
        // write and read order governs this part of the layout.
        this.relate_articles = in.createTypedArrayList(RelatedArticleEntity.CREATOR);
    }

    public static final Creator<MorningPostEntity> CREATOR = new Creator<MorningPostEntity>() {
        @Override
        public MorningPostEntity createFromParcel(Parcel source) {
            return new MorningPostEntity(source);
        }

        @Override
        public MorningPostEntity[] newArray(int size) {
            return new MorningPostEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
