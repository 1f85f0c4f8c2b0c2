/*
 * Holds an article's title, time, image, links, score and VIP flag for a rating header, picks
 * which link to open, and flattens to an Android Parcel so it can travel in a Bundle or Intent.
 */
package com.qualeno.newsdetail.Main.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ArticleRatingEntity implements Parcelable {

    public String title;
    public long display_time;
    public String image_uri;
    public String uri;
    public String vip_uri;
    public int score;
    public boolean is_in_vip_privilege;

    /**
     * Returns vip_uri only when is_in_vip_privilege is true and vip_uri is non-empty; for example,
     * a privileged entry with an empty vip_uri falls back to uri.
     */
    public String getUrl() {
        if (is_in_vip_privilege && !TextUtils.isEmpty(vip_uri)) {
            return vip_uri;
        } else {
            return uri;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order field for field, or
        // values land in the wrong fields.
        dest.writeString(this.title);
        dest.writeLong(this.display_time);
        dest.writeString(this.image_uri);
        dest.writeString(this.uri);
        dest.writeInt(this.score);
    }

    public ArticleRatingEntity() {
    }

    protected ArticleRatingEntity(Parcel in) {
        this.title = in.readString();
        this.display_time = in.readLong();
        this.image_uri = in.readString();
        this.uri = in.readString();
        this.score = in.readInt();
    }

    /**
     * The Android Parcel framework looks up this creator by the name CREATOR to rebuild single
     * instances and arrays.
     */
    public static final Parcelable.Creator<ArticleRatingEntity> CREATOR = new Parcelable.Creator<ArticleRatingEntity>() {
        @Override
        public ArticleRatingEntity createFromParcel(Parcel source) {
            return new ArticleRatingEntity(source);
        }

        @Override
        public ArticleRatingEntity[] newArray(int size) {
            return new ArticleRatingEntity[size];
        }
    };
}
