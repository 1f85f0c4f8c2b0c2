/*
 * Parcelable tab entry with separate day and night icons. getIcon chooses between them from the
 * current theme, and the parcel stores the four strings in declaration order.
 */
package com.qualeno.newsmain.Sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.manager.ThemeManager;

public class ITTabEntity implements Parcelable {
   public String icon;
   public String nightIcon;
   public String title;
   public String uri;
   public static final Creator<ITTabEntity> CREATOR = new Creator<ITTabEntity>() {
      public ITTabEntity createFromParcel(Parcel source) {
         return new ITTabEntity(source);
      }

      public ITTabEntity[] newArray(int size) {
         return new ITTabEntity[size];
      }
   };

   public ITTabEntity() {
   }

   protected ITTabEntity(Parcel source) {
      this.icon = source.readString();
      this.nightIcon = source.readString();
      this.title = source.readString();
      this.uri = source.readString();
   }

   public int describeContents() {
      return 0;
   }

   public String getIcon() {
      // Checked on every call, so the result follows the theme at call time; the chosen field is
      // returned even when it is null, with no fallback to the other icon.
      return ThemeManager.isNightMode() ? this.nightIcon : this.icon;
   }

   public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.icon);
      dest.writeString(this.nightIcon);
      dest.writeString(this.title);
      dest.writeString(this.uri);
   }
}
