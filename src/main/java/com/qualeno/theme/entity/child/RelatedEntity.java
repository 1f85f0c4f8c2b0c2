/*
 * Per-item social state: comment and like counts, like and theme-follow flags, and an attached
 * ProductEntity; it formats the counts as short display text and round-trips through a Parcel.
 */
package com.qualeno.theme.entity.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.global.model.purchased.ProductEntity;

public class RelatedEntity implements Parcelable {
    public int comment_count;
    public boolean is_like;
    public boolean is_theme_followed;
    public int like_count;
    public ProductEntity product;

    public RelatedEntity() {
    }

    /**
     * Caps the like count for display: 150 gives "99+", 7 gives "7", and zero or a negative count
     * gives an empty string.
     */
    public String likeCountText() {
        if (like_count > 99) return "99+";
        if (like_count > 0) return String.valueOf(like_count);
        return "";
    }

    /**
     * Same capping as likeCountText applied to comment_count, so 100 becomes "99+" and 0 becomes
     * "".
     */
    public String commentCountText() {
        if (comment_count > 99) return "99+";
        if (comment_count > 0) return String.valueOf(comment_count);
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_count);
        // Each flag takes one byte, and the constructor reads them back at this same position
        // between the two ints.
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

    public static final Creator<RelatedEntity> CREATOR = new Creator<RelatedEntity>() {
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
