/*
 * Resource holding a titled list of ThemeEntity items plus its own id and URL, filled through
 * setters and parcelable like the other detail resources. getKey and getId both return the id, and
 * getUrl returns whatever setUrl stored, which may be null.
 */
package com.qualeno.theme.entity.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.theme.entity.ThemeEntity;

import java.util.List;

public class ResourceThemeListEntity implements BaseResourceEntity {

    private String id;
    private String url;
    private String title;
    private List<ThemeEntity> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ThemeEntity> getItems() {
        return items;
    }

    public void setItems(List<ThemeEntity> items) {
        this.items = items;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResourceThemeListEntity() {
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The list goes first, ahead of id, title and url, which is not declaration order; the
     * constructor reads in this same order and must keep doing so.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    protected ResourceThemeListEntity(Parcel in) {
        // createTypedArrayList rebuilds each element with ThemeEntity.CREATOR and yields null when
        // a null list was written.
        this.items = in.createTypedArrayList(ThemeEntity.CREATOR);
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ResourceThemeListEntity> CREATOR = new Creator<ResourceThemeListEntity>() {
        @Override
        public ResourceThemeListEntity createFromParcel(Parcel source) {
            return new ResourceThemeListEntity(source);
        }

        @Override
        public ResourceThemeListEntity[] newArray(int size) {
            return new ResourceThemeListEntity[size];
        }
    };
}
