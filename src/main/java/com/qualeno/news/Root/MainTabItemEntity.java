/*
 * Describes one main-screen tab: icon resource id, title and the fragment class to create. It is
 * parceled as an int, a string and a serialized Class, in that order, and the Parcel constructor
 * must read in the same order.
 */
package com.qualeno.news.Root;

import android.os.Parcel;
import android.os.Parcelable;

public class MainTabItemEntity implements Parcelable {

    /**
     * drawable icon资源id
     */
    private int resourceId;
    /**
     * tab 标题
     */
    private String title;

    /**
     * tab 对应的fragment
     */
    private Class fragmentClass;

    public MainTabItemEntity(int resourceId, String title, Class fragmentClass) {
        this.resourceId = resourceId;
        this.title = title;
        this.fragmentClass = fragmentClass;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public Class getFragmentClass() {
        return fragmentClass;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFragmentClass(Class fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resourceId);
        dest.writeString(this.title);
        // Class is Serializable, so the fragment class travels by name and resolves on read; a
        // null class comes back as null.
        dest.writeSerializable(this.fragmentClass);
    }

    protected MainTabItemEntity(Parcel in) {
        this.resourceId = in.readInt();
        this.title = in.readString();
        this.fragmentClass = (Class) in.readSerializable();
    }

    public static final Creator<MainTabItemEntity> CREATOR = new MainTabItemEntityCreator();
}
