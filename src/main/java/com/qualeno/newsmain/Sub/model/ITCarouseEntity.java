/*
 * Carousel item wrapping a nested ResourceEntity that holds title, subtitle, image url, uri and
 * id. Both levels are Parcelable, and the outer item's UniqueItem id joins resource_type and its
 * own id.
 */
package com.qualeno.newsmain.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.adapter.UniqueItem;

public class ITCarouseEntity implements Parcelable, UniqueItem {
   public String id;
   public ResourceEntity resource;
   public String resource_type;
   public static final Creator<ITCarouseEntity> CREATOR = new Creator<ITCarouseEntity>() {
      public ITCarouseEntity createFromParcel(Parcel source) {
         return new ITCarouseEntity(source);
      }

      public ITCarouseEntity[] newArray(int size) {
         return new ITCarouseEntity[size];
      }
   };

   public ITCarouseEntity() {
   }

   protected ITCarouseEntity(Parcel source) {
      this.resource_type = source.readString();
      // writeParcelable stores the nested resource's class name, so reading it needs
      // ResourceEntity's class loader, and its slot between the two strings must match
      // writeToParcel.
      this.resource = source.readParcelable(ResourceEntity.class.getClassLoader());
      this.id = source.readString();
   }

   public int describeContents() {
      return 0;
   }

   @Override
   public String getUniqueId() {
      // Plain concatenation: resource_type "x" with id "7" gives "x7", and a null part becomes the
      // text "null".
      return this.resource_type + this.id;
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.resource_type);
      dest.writeParcelable(this.resource, flags);
      dest.writeString(this.id);
   }

   /**
    * The payload of one carousel item; it travels inside the outer item's parcel and has no id
    * method of its own.
    */
   public static class ResourceEntity implements Parcelable {
      public String id;
      public String image_url;
      public String sub_title;
      public String title;
      public String uri;
      public static final Creator<ITCarouseEntity.ResourceEntity> CREATOR = new Creator<ITCarouseEntity.ResourceEntity>() {
         public ITCarouseEntity.ResourceEntity createFromParcel(Parcel source) {
            return new ITCarouseEntity.ResourceEntity(source);
         }

         public ITCarouseEntity.ResourceEntity[] newArray(int size) {
            return new ITCarouseEntity.ResourceEntity[size];
         }
      };

      public ResourceEntity() {
      }

      /**
       * The field order here must match the nested writeToParcel: uri, image_url, title, id,
       * sub_title.
       */
      protected ResourceEntity(Parcel source) {
         this.uri = source.readString();
         this.image_url = source.readString();
         this.title = source.readString();
         this.id = source.readString();
         this.sub_title = source.readString();
      }

      public int describeContents() {
         return 0;
      }

      public void writeToParcel(Parcel dest, int flags) {
         dest.writeString(this.uri);
         dest.writeString(this.image_url);
         dest.writeString(this.title);
         dest.writeString(this.id);
         dest.writeString(this.sub_title);
      }
   }
}
