/*
 * Represents one purchased item in a list, bundling its author, image, product and latest article
 * with counts and display text. Nested objects are parceled with writeParcelable and restored with
 * each class's own loader, and the protected constructor reads fields in the same order
 * writeToParcel writes them. Identity for the list comes from the id via getUniqueId, while equals
 * compares only the is_push flag.
 */
package com.qualeno.global.model.purchased;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.baseui.adapter.ValueEquatable;
import com.qualeno.global.model.LatestArticleEntity;

public class PurchasedEntity implements Parcelable, UniqueItem,ValueEquatable {

    public boolean expired;
    public int article_count;
    public int new_articles_count;
    public AuthorEntity author;
    public String id;
    public ImageEntity image;
    public boolean is_priced;
    public long most_recent_content_time;
    public ProductEntity product;
    public String sub_title;
    public String summary;
    public String title;
    public String uri;

    public boolean is_push;

    public LatestArticleEntity latest_article;

    @Override
    public boolean equals(Object object)
    {
        // Two PurchasedEntity instances count as equal whenever their is_push values match,
        // whatever their ids or other fields. For example, two different items that both have
        // is_push false are equal. Any other object falls back to reference equality.
        if (object instanceof  PurchasedEntity)
        {
            PurchasedEntity pe = (PurchasedEntity) object;
            return pe.is_push == this.is_push;
        }else
            return super.equals(object);
    }

    public PurchasedEntity() {
    }

    @Override
    public String getUniqueId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.article_count);
        dest.writeInt(this.new_articles_count);
        // writeParcelable records the class name with each object, so a null author, image,
        // product or latest_article is restored as null on the other side.
        dest.writeParcelable(this.author, flags);
        dest.writeString(this.id);
        dest.writeParcelable(this.image, flags);
        dest.writeByte(this.is_priced ? (byte) 1 : (byte) 0);
        dest.writeLong(this.most_recent_content_time);
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.sub_title);
        dest.writeString(this.summary);
        dest.writeString(this.title);
        dest.writeString(this.uri);
        dest.writeByte(this.is_push ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.latest_article, flags);
        // expired is written last even though it is declared first, and the constructor reads it
        // last to match.
        dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
    }

    protected PurchasedEntity(Parcel in) {
        this.article_count = in.readInt();
        this.new_articles_count = in.readInt();
        this.author = in.readParcelable(AuthorEntity.class.getClassLoader());
        this.id = in.readString();
        this.image = in.readParcelable(ImageEntity.class.getClassLoader());
        this.is_priced = in.readByte() != 0;
        this.most_recent_content_time = in.readLong();
        this.product = in.readParcelable(ProductEntity.class.getClassLoader());
        this.sub_title = in.readString();
        this.summary = in.readString();
        this.title = in.readString();
        this.uri = in.readString();
        this.is_push = in.readByte() != 0;
        this.latest_article = in.readParcelable(LatestArticleEntity.class.getClassLoader());
        this.expired = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PurchasedEntity> CREATOR = new Parcelable.Creator<PurchasedEntity>() {
        @Override
        public PurchasedEntity createFromParcel(Parcel source) {
            return new PurchasedEntity(source);
        }

        @Override
        public PurchasedEntity[] newArray(int size) {
            return new PurchasedEntity[size];
        }
    };

}
