/*
 * Parcelable channel entry with day and night icons, a title and a uri. Its parcel form is the
 * four strings in a fixed order, and its UniqueItem id is rebuilt on every call.
 */
package com.qualeno.newsmain.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class AStockChannelEntity implements Parcelable, UniqueItem {
   public String icon;
   public String nightIcon;
   public String title;
   public String uri;
   public static final Creator<AStockChannelEntity> CREATOR = new Creator<AStockChannelEntity>() {
      public AStockChannelEntity createFromParcel(Parcel source) {
         return new AStockChannelEntity(source);
      }

      public AStockChannelEntity[] newArray(int size) {
         return new AStockChannelEntity[size];
      }
   };

   public AStockChannelEntity() {
   }

   /**
    * Reads in exactly the order writeToParcel writes (icon, nightIcon, title, uri); reordering
    * either side shifts every field.
    */
   protected AStockChannelEntity(Parcel source) {
      this.icon = source.readString();
      this.nightIcon = source.readString();
      this.title = source.readString();
      this.uri = source.readString();
   }

   public int describeContents() {
      return 0;
   }

   // never equal, so every item counts as changed
   @Override
   public boolean equals(Object other) {
      return false;
   }

   @Override
   public String getUniqueId() {
      return this.icon + System.currentTimeMillis();
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.icon);
      dest.writeString(this.nightIcon);
      dest.writeString(this.title);
      dest.writeString(this.uri);
   }
}
