/*
 * Holds one media argument of a content item (image, audio, video or slide). It turns its string
 * type into an int category and copies every field into an Android Parcel and back, so it can
 * travel between components.
 */
package com.qualeno.find.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

public class ContentArgEntity implements Parcelable {
    public static final int AUDIO = 2;
    public static final int IMAGE = 0;
    public static final String TAG_AUDIO = "audio";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_SLIDE = "slide";
    public static final String TAG_VIDEO = "video";
    public static final int VIDEO = 1;
    public float height;
    public String placeholder;
    public String uri;
    public String src;
    public String type;
    public float width;
    public String text;
    public String title;
    public String cover_img_uri;
    public List<String> uris;

    /**
     * Maps the string type to an int code. "slide", null and any unknown value all fall back to
     * IMAGE (0), so callers only ever get IMAGE, VIDEO or AUDIO; for example "video" gives 1.
     */
    public int getArgType() {
        if (TextUtils.equals(type, TAG_IMAGE)) {
            return IMAGE;
        } else if (TextUtils.equals(type, TAG_AUDIO)) {
            return AUDIO;
        } else if (TextUtils.equals(type, TAG_VIDEO)) {
            return VIDEO;
        } else if (TextUtils.equals(type, TAG_SLIDE)) {
            return IMAGE;
        } else {
            return IMAGE;
        }
    }

    public ContentArgEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format. The Parcel constructor must read the same
        // types in the same sequence, so a new field has to go in at the same position on both
        // sides.
        dest.writeFloat(this.height);
        dest.writeString(this.placeholder);
        dest.writeString(this.uri);
        dest.writeString(this.src);
        dest.writeString(this.type);
        dest.writeFloat(this.width);
        dest.writeString(this.text);
        dest.writeString(this.title);
        dest.writeString(this.cover_img_uri);
        dest.writeStringList(this.uris);
    }

    protected ContentArgEntity(Parcel in) {
        this.height = in.readFloat();
        this.placeholder = in.readString();
        this.uri = in.readString();
        this.src = in.readString();
        this.type = in.readString();
        this.width = in.readFloat();
        this.text = in.readString();
        this.title = in.readString();
        this.cover_img_uri = in.readString();
        // Reads back the list that writeStringList wrote; a null list on the writing side comes
        // back as null.
        this.uris = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ContentArgEntity> CREATOR = new Parcelable
            .Creator<ContentArgEntity>() {
        @Override
        public ContentArgEntity createFromParcel(Parcel source) {
            return new ContentArgEntity(source);
        }

        @Override
        public ContentArgEntity[] newArray(int size) {
            return new ContentArgEntity[size];
        }
    };
}
