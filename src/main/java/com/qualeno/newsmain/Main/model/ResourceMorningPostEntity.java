/*
 * Summary of a morning report as a resource of type NEWS_MORNING_REPORT. It holds an id, an item
 * count, a title, a uri returned by getUrl and the titles of the latest posts. isEmpty always
 * returns false. The Parcel writer and constructor move the parceled fields in one fixed order.
 */
package com.qualeno.newsmain.Main.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.newsmain.Sub.model.NewsType;
import com.qualeno.newsmain.Sub.model.news.BaseResourceEntity;

import java.util.List;

public class ResourceMorningPostEntity implements BaseResourceEntity {
    public String id;
    /**
     * items_count is stored on its own and is not derived from the size of last_items.
     */
    public int items_count;
    public String title;
    public String uri;
    public List<NewsMorningPostTitleEntity> last_items;
    // Not written to or read from a Parcel
    public String image_uri;

    @Override
    public String getUrl() {
        return uri;
    }


    @Override
    public String getId() {
        return id;
    }

    @Override
    public NewsType getNewsType() {
        return NewsType.NEWS_MORNING_REPORT;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public ResourceMorningPostEntity() {
    }





    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.items_count);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        // The titles list is written last and rebuilt through NewsMorningPostTitleEntity.CREATOR.
        // Changing the write order without the read order would misread every field after the
        // change.
        dest.writeTypedList(this.last_items);
    }

    protected ResourceMorningPostEntity(Parcel in) {
        this.id = in.readString();
        this.items_count = in.readInt();
        this.title = in.readString();
        this.uri = in.readString();
        this.last_items = in.createTypedArrayList(NewsMorningPostTitleEntity.CREATOR);
    }

    public static final Parcelable.Creator<ResourceMorningPostEntity> CREATOR = new Parcelable.Creator<ResourceMorningPostEntity>() {
        @Override
        public ResourceMorningPostEntity createFromParcel(Parcel source) {
            return new ResourceMorningPostEntity(source);
        }

        @Override
        public ResourceMorningPostEntity[] newArray(int size) {
            return new ResourceMorningPostEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
