/*
 * Extends Html with a single long, timeMills, read and set through the Cacheable accessors, and
 * makes the type an Android Parcelable. CREATOR rebuilds an instance through the protected Parcel
 * constructor, which reads back what writeToParcel wrote.
 */
package com.qualeno.wits.sub.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.mr5.icarus.entity.Html;
import com.qualeno.helper.utils.cache.Cacheable;

public class HtmlCacheEntity extends Html implements Parcelable,Cacheable {
    public static final Parcelable.Creator<HtmlCacheEntity> CREATOR = new Parcelable.Creator<HtmlCacheEntity>() {
        @Override
        public HtmlCacheEntity createFromParcel(Parcel source) {
            return new HtmlCacheEntity(source);
        }

        @Override
        public HtmlCacheEntity[] newArray(int size) {
            return new HtmlCacheEntity[size];
        }
    };
    private long timeMills;

    @Override
    public long getTimeMills() {
        return timeMills;
    }

    @Override
    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public HtmlCacheEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds just this one long, so the Parcel constructor must read it with
        // readLong to stay in step.
        dest.writeLong(this.timeMills);
    }

    protected HtmlCacheEntity(Parcel in) {
        this.timeMills = in.readLong();
    }
}
