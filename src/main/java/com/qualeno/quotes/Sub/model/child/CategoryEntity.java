/*
 * Plain record of four strings (id, username, screen name, url) that can travel through Parcel,
 * written and read in the same order.
 */
package com.qualeno.quotes.Sub.model.child;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryEntity implements Parcelable {

    public String id;
    public String username;
    public String screenName;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.username);
        dest.writeString(this.screenName);
        dest.writeString(this.url);
    }

    public CategoryEntity() {
    }

    /**
     * Must read in the order writeToParcel writes, since Parcel values carry no field names.
     */
    protected CategoryEntity(Parcel in) {
        this.id=in.readString();
        this.username=in.readString();
        this.screenName=in.readString();
        this.url=in.readString();
    }

    public static final Creator<CategoryEntity> CREATOR = new CategoryEntityCreator();
}
