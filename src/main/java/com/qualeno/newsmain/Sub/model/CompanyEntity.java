/*
 * Parcelable company item carrying its linked article, related lives and labels. getUniqueId
 * returns the id field and getLiveEntity picks the first related live. writeToParcel fixes the
 * parcel layout, and the Parcel constructor mirrors it field for field, in an order unlike the
 * declaration order.
 */
package com.qualeno.newsmain.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;
import com.qualeno.newsmain.Sub.model.news.child.ArticleEntity;
import com.qualeno.newsmain.Sub.model.news.child.LiveEntity;

import java.util.List;

public class CompanyEntity implements Parcelable, UniqueItem {

   public ArticleEntity article;
   public String article_id;
   public String brief_name;
   public String id;
   public String dynamic_type;
   public String dynamic_type_label;
   public String industry;
   public String industry_label;
   public String name;
   public long published_at;
   public String status;
   public String status_label;
   public String uri;
   public List<LiveEntity> associated_live;

   /**
    * Returns null both when associated_live is null and when it is empty; otherwise it returns the
    * element at index 0.
    */
   public LiveEntity getLiveEntity() {
      return associated_live != null && !associated_live.isEmpty() ? associated_live.get(0) : null;
   }


   @Override
   public String getUniqueId() {
      return id;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.id);
      dest.writeString(this.article_id);
      dest.writeString(this.brief_name);
      dest.writeString(this.dynamic_type);
      dest.writeLong(this.published_at);
      // The nested values sit among plain fields, so their position matters: id, article_id,
      // brief_name, dynamic_type, published_at, article, associated_live, then the seven remaining
      // strings.
      dest.writeParcelable(this.article, flags);
      // A null list is written as a -1 length marker, which createTypedArrayList reads back as
      // null.
      dest.writeTypedList(this.associated_live);
      dest.writeString(this.industry);
      dest.writeString(this.industry_label);
      dest.writeString(this.dynamic_type_label);
      dest.writeString(this.status);
      dest.writeString(this.status_label);
      dest.writeString(this.name);
      dest.writeString(this.uri);
   }

   public CompanyEntity() {
   }

   protected CompanyEntity(Parcel in) {
      this.id = in.readString();
      this.article_id = in.readString();
      this.brief_name = in.readString();
      this.dynamic_type = in.readString();
      this.published_at = in.readLong();
      // The ArticleEntity class loader lets the parcel resolve the written class name back to a
      // class.
      this.article = in.readParcelable(ArticleEntity.class.getClassLoader());
      this.associated_live = in.createTypedArrayList(LiveEntity.CREATOR);
      this.industry = in.readString();
      this.industry_label = in.readString();
      this.dynamic_type_label = in.readString();
      this.status = in.readString();
      this.status_label = in.readString();
      this.name = in.readString();
      this.uri = in.readString();
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final Parcelable.Creator<CompanyEntity> CREATOR = new Parcelable.Creator<CompanyEntity>() {


      @Override
      public CompanyEntity createFromParcel(Parcel in) {
         return new CompanyEntity(in);
      }

      @Override
      public CompanyEntity[] newArray(int size) {
         return new CompanyEntity[size];
      }
   };
}
