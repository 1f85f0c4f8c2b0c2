/*
 * Plain Parcelable holder for an ad's string fields and three string lists, with no logic beyond
 * copying them to and from a Parcel in one fixed order.
 */
package com.qualeno.advertisement.model.ad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewPlistaEntity implements Parcelable {


    public String adid;
    public String subadtype;
    public String adtype;
    public String title;
    public String desc;
    public String lp;
    public List<String> img;
    public List<String> pm;
    public List<String> cm;

    /**
     * Leaves every field null.
     */
    public NewPlistaEntity() {
    }

    public static final Creator<NewPlistaEntity> CREATOR = new Creator<NewPlistaEntity>() {
        @Override
        public NewPlistaEntity createFromParcel(Parcel source) {
            return new NewPlistaEntity(source);
        }

        @Override
        public NewPlistaEntity[] newArray(int size) {
            return new NewPlistaEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order and the Parcel constructor reads them in the
        // same order. Adding a field means inserting it at the same place in both.
        dest.writeString(this.adid);
        dest.writeString(this.subadtype);
        dest.writeString(this.adtype);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.lp);
        // A null list is written as a marker that createStringArrayList reads back as null, so
        // null lists survive a round trip.
        dest.writeStringList(this.img);
        dest.writeStringList(this.pm);
        dest.writeStringList(this.cm);
    }

    protected NewPlistaEntity(Parcel in) {
        this.adid = in.readString();
        this.subadtype = in.readString();
        this.adtype = in.readString();
        this.title = in.readString();
        this.desc = in.readString();
        this.lp = in.readString();
        this.img = in.createStringArrayList();
        this.pm = in.createStringArrayList();
        this.cm = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
