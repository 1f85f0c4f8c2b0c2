/*
 * Parcelable wrapper for a list of tabs, sent as one typed list of ITTabEntity; unlike the list
 * entities beside it, it does not extend BaseListEntity.
 */
package com.qualeno.newsmain.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ITTabListEntity implements Parcelable {
   public List<ITTabEntity> items;
   public static final Creator<ITTabListEntity> CREATOR = new Creator<ITTabListEntity>() {
      public ITTabListEntity createFromParcel(Parcel source) {
         return new ITTabListEntity(source);
      }

      public ITTabListEntity[] newArray(int size) {
         return new ITTabListEntity[size];
      }
   };

   public ITTabListEntity() {
   }

   protected ITTabListEntity(Parcel source) {
      this.items = source.createTypedArrayList(ITTabEntity.CREATOR);
   }

   public int describeContents() {
      return 0;
   }

   public void writeToParcel(Parcel dest, int flags) {
      // A null items list goes out as a -1 marker and comes back null through
      // createTypedArrayList.
      dest.writeTypedList(this.items);
   }
}
