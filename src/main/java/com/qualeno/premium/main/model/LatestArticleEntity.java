/*
 * Parcelable record of a recent article: id, title, short content and a display time held as an
 * int. writeToParcel and the Parcel constructor handle the four fields in the same order. When a
 * field is added, the two must be changed together.
 */
package com.qualeno.premium.main.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LatestArticleEntity implements Parcelable {
    public String id;
    public String title;
    public String content_short;
    /**
     * Stored as an int, so it is written and read with writeInt and readInt; changing its type
     * means changing both.
     */
    public int display_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content_short);
        dest.writeInt(this.display_time);
    }

    public LatestArticleEntity() {
    }

    protected LatestArticleEntity(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content_short = in.readString();
        this.display_time = in.readInt();
    }

    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Creator<LatestArticleEntity> CREATOR = new Creator<LatestArticleEntity>() {
        @Override
        public LatestArticleEntity createFromParcel(Parcel source) {
            return new LatestArticleEntity(source);
        }

        @Override
        public LatestArticleEntity[] newArray(int size) {
            return new LatestArticleEntity[size];
        }
    };
}
