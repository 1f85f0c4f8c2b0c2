/*
 * Describes one main tab: an icon resource id, a title, the fragment class to show and a key. It
 * is Parcelable, so tab lists can be put in Intents or Bundles.
 */
package com.qualeno.alien.Root;

import android.os.Parcel;
import android.os.Parcelable;

public class MainTabItemEntity implements Parcelable {
    public int resourceId;
    public String title;
    /**
     * Raw Class of the fragment for this tab; it is parcelled by serialization.
     */
    public Class fragmentClass;
    public String key;


    public MainTabItemEntity(int imageId, String title, Class fragmentClass, String key) {
        this.resourceId = imageId;
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resourceId);
        dest.writeString(this.title);
        dest.writeString(this.key);
        // The class is written last as a Serializable; the Parcel constructor reads int, title,
        // key and class in this same order.
        dest.writeSerializable(this.fragmentClass);
    }


    public static final Creator<MainTabItemEntity> CREATOR = new Creator<MainTabItemEntity>() {
        @Override
        public MainTabItemEntity createFromParcel(Parcel source) {
            return new MainTabItemEntity(source);
        }

        @Override
        public MainTabItemEntity[] newArray(int size) {
            return new MainTabItemEntity[size];
        }
    };

    protected MainTabItemEntity(Parcel in) {
        this.resourceId = in.readInt();
        this.title = in.readString();
        this.key = in.readString();
        this.fragmentClass = (Class) in.readSerializable();
    }
}
