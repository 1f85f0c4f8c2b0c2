/*
 * Parcelable compensation status holding three flags plus user id, uri and image. The parcel holds
 * the flags as bytes first, then the strings.
 */
package com.qualeno.newsmain.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CompensateStatusModel implements Parcelable {
   public String uri;
   public boolean has_compensated;
   public String img;
   public String user_id;
   public boolean show_compensate;
   public boolean is_compensable_user;
   public static final Creator<CompensateStatusModel> CREATOR = new Creator<CompensateStatusModel>() {

      public CompensateStatusModel createFromParcel(Parcel source) {
         return new CompensateStatusModel(source);
      }

      public CompensateStatusModel[] newArray(int size) {
         return new CompensateStatusModel[size];
      }
   };

   public CompensateStatusModel() {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Each boolean becomes byte 1 or 0, in the order has_compensated, is_compensable_user,
      // show_compensate; the Parcel constructor must read them in the same order.
      dest.writeByte((byte) (has_compensated ? 1 : 0));
      dest.writeByte((byte) (is_compensable_user ? 1 : 0));
      dest.writeByte((byte) (show_compensate ? 1 : 0));
      dest.writeString(this.user_id);
      dest.writeString(this.uri);
      dest.writeString(this.img);
   }

   protected CompensateStatusModel(Parcel in) {
      // Any non-zero byte reads as true, so only 0 maps to false.
      has_compensated = in.readByte() != 0;
      is_compensable_user = in.readByte() != 0;
      show_compensate = in.readByte() != 0;
      this.user_id = in.readString();
      this.uri = in.readString();
      this.img = in.readString();
   }

}
