/*
 * Holds one article's id, title, uri and audio/text/video flags and carries them across Android
 * Parcels. The parcel constructor reads the fields back in exactly the order writeToParcel writes
 * them.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticleEntity implements Parcelable {

    /**
     * The platform uses this to rebuild instances through the protected parcel constructor and to
     * size typed arrays.
     */
    public static final Creator<ArticleEntity> CREATOR = new Creator() {
        @Override
        public ArticleEntity createFromParcel(Parcel parcel) {
            return new ArticleEntity(parcel);
        }

        @Override
        public ArticleEntity[] newArray(int i) {
            return new ArticleEntity[i];
        }
    };

    public String id;
    public boolean is_audio;
    public boolean is_text;
    public boolean is_video;
    public String title;
    public String uri;

    public ArticleEntity() {
    }

    @Override

    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.uri);
        // Each boolean goes out as one byte, 1 for true and 0 for false. The parcel constructor
        // maps any nonzero byte back to true.
        parcel.writeByte(this.is_audio ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.is_text ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.is_video ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must keep writeToParcel's order, three strings and then three flag bytes. Reordering
     * either side swaps values between fields.
     */
    protected ArticleEntity(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.uri = parcel.readString();
        this.is_audio = parcel.readByte() != 0;
        this.is_text = parcel.readByte() != 0;
        this.is_video = parcel.readByte() != 0;
    }
}
