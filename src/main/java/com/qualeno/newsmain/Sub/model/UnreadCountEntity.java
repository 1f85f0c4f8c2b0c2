/*
 * Parcelable holder for one update_count int, written with writeInt and read back with readInt. It
 * has no other fields, so the parcel holds only that int.
 */
package com.qualeno.newsmain.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UnreadCountEntity implements Parcelable {
   public int update_count;
   public static final Creator<UnreadCountEntity> CREATOR = new Creator<UnreadCountEntity>() {
      public UnreadCountEntity createFromParcel(Parcel source) {
         return new UnreadCountEntity(source);
      }

      public UnreadCountEntity[] newArray(int size) {
         return new UnreadCountEntity[size];
      }
   };

   public UnreadCountEntity() {
   }

   protected UnreadCountEntity(Parcel source) {
      this.update_count = source.readInt();
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.update_count);
   }
}
