/*
 * Holds a resource's like and comment counts, the user's like and theme-follow flags and an
 * attached product, and parcels them. The two text helpers turn the counts into short labels.
 */
package com.qualeno.newsmain.Sub.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.purchased.ProductEntity;

public class RelatedEntity implements Parcelable {
    public int comment_count;
    public boolean is_like;
    public boolean is_theme_followed;
    public int like_count;
    public ProductEntity product;


    /**
     * Caps the label at "99+": 150 gives "99+", 42 gives "42", and 0 or a negative count gives an
     * empty string.
     */
    public String likeCountText() {
        if (like_count > 99) {
            return "99+";
        }
        if (like_count > 0) {
            return String.valueOf(like_count);
        }
        return "";
    }

    /**
     * Applies the same capping as likeCountText to comment_count, e.g. 100 gives "99+" and 7 gives
     * "7".
     */
    public String commentCountText() {
        if (comment_count > 99) {
            return "99+";
        }
        if (comment_count > 0) {
            return String.valueOf(comment_count);
        }
        return "";
    }
    public RelatedEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_count);
        // Each boolean is written as one byte, 1 for true; the constructor treats any non-zero
        // byte as true, so write and read order must stay aligned.
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
        dest.writeByte(this.is_theme_followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.like_count);
        dest.writeParcelable(this.product, flags);
    }

    protected RelatedEntity(Parcel in) {
        this.comment_count = in.readInt();
        this.is_like = in.readByte() != 0;
        this.is_theme_followed = in.readByte() != 0;
        this.like_count = in.readInt();
        this.product = in.readParcelable(ProductEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<RelatedEntity> CREATOR = new Parcelable.Creator<RelatedEntity>() {
        @Override
        public RelatedEntity createFromParcel(Parcel source) {
            return new RelatedEntity(source);
        }

        @Override
        public RelatedEntity[] newArray(int size) {
            return new RelatedEntity[size];
        }
    };
}
