package com.qualeno.theme.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one discussion page together with topic details, such as its title, description, image,
 * participant count and recent participants' image URIs, and a has_more flag. getResults and
 * setResults point the base list type at items. The Parcel constructor must read the nine fields
 * in the order writeToParcel writes them.
 */
public class ThemeDiscussListEntity extends BaseListEntity<ThemeDiscussEntity> implements Parcelable {

    public int items_count;
    public int join_user_count;
    public boolean has_more;
    public String discuss_title;
    public String theme_desc;
    public String image_uri;
    public String id;
    public List<String> last_user_images_uris;
    public List<ThemeDiscussEntity> items;

    /**
     * A new instance starts with an empty items list, so getResults is not null until setResults
     * or a Parcel puts something else there.
     */
    public ThemeDiscussListEntity() {
        items = new ArrayList<>();
    }

    @Override
    public List<ThemeDiscussEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<ThemeDiscussEntity> items) {
        // The reference is stored as given, so setResults(null) makes getResults return null.
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.items_count);
        dest.writeInt(this.join_user_count);
        // Stored as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.has_more ? (byte) 1 : (byte) 0);
        dest.writeString(this.discuss_title);
        dest.writeString(this.theme_desc);
        dest.writeString(this.image_uri);
        dest.writeString(this.id);
        // A null list is written as a marker and createStringArrayList turns it back into null.
        dest.writeStringList(this.last_user_images_uris);
        dest.writeTypedList(this.items);
    }

    protected ThemeDiscussListEntity(Parcel in) {
        this.items_count = in.readInt();
        this.join_user_count = in.readInt();
        this.has_more = in.readByte() != 0;
        this.discuss_title = in.readString();
        this.theme_desc = in.readString();
        this.image_uri = in.readString();
        this.id = in.readString();
        this.last_user_images_uris = in.createStringArrayList();
        // This replaces the empty list the default constructor would make; if null was written,
        // items ends up null here.
        this.items = in.createTypedArrayList(ThemeDiscussEntity.CREATOR);
    }

    public static final Creator<ThemeDiscussListEntity> CREATOR = new Creator<ThemeDiscussListEntity>() {
        @Override
        public ThemeDiscussListEntity createFromParcel(Parcel source) {
            return new ThemeDiscussListEntity(source);
        }

        @Override
        public ThemeDiscussListEntity[] newArray(int size) {
            return new ThemeDiscussListEntity[size];
        }
    };
}
