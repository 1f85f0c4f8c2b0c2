/*
 * Holds the arguments for one embedded content block, including dimensions, source uris, titles,
 * text, a list of image uris and a list of play uris. ContentRenderer reads type to pick the HTML
 * renderer, and each renderer reads only the fields it needs. The parcel constructor mirrors
 * writeToParcel field for field, including the two lists.
 */
package com.qualeno.global.model.news.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.media.model.PlayUriEntity;

import java.util.List;

public class ContentArgsEntity implements Parcelable {
    public float height;
    public String placeholder;
    public String uri;
    public String src;
    /**
     * Selects the renderer in ContentRenderer; a value matching none of its constants makes
     * placeholder the output instead.
     */
    public String type;
    public float width;
    public String text;
    public String title;
    public String cover_img_uri;
    public List<String> uris;
    public List<PlayUriEntity> play_uris;

    public ContentArgsEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.height);
        dest.writeString(this.placeholder);
        dest.writeString(this.uri);
        dest.writeString(this.src);
        dest.writeString(this.type);
        dest.writeFloat(this.width);
        dest.writeString(this.text);
        dest.writeString(this.title);
        dest.writeString(this.cover_img_uri);
        // writeStringList with createStringArrayList on the read side lets a null list come back
        // as null rather than empty.
        dest.writeStringList(this.uris);
        // Each element is written with PlayUriEntity's own writeToParcel, so the read side must
        // use PlayUriEntity.CREATOR.
        dest.writeTypedList(this.play_uris);
    }

    protected ContentArgsEntity(Parcel in) {
        this.height = in.readFloat();
        this.placeholder = in.readString();
        this.uri = in.readString();
        this.src = in.readString();
        this.type = in.readString();
        this.width = in.readFloat();
        this.text = in.readString();
        this.title = in.readString();
        this.cover_img_uri = in.readString();
        this.uris = in.createStringArrayList();
        this.play_uris = in.createTypedArrayList(PlayUriEntity.CREATOR);
    }

    public static final Creator<ContentArgsEntity> CREATOR = new Creator<ContentArgsEntity>() {
        @Override
        public ContentArgsEntity createFromParcel(Parcel source) {
            return new ContentArgsEntity(source);
        }

        @Override
        public ContentArgsEntity[] newArray(int size) {
            return new ContentArgsEntity[size];
        }
    };
}
