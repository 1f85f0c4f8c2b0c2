/*
 * Parcelable pairing of one serving manager's overview with that manager's fund experiences.
 * FundManagerEntity.getDatas adds the overview object to its list as is and builds an experiences
 * section from the list.
 */
package com.qualeno.fund2.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FundManagerOnJobEntity implements Parcelable {
    public FundManagerOverViewEntity overview;
    public List<FundManagerExpEntity> experiences;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the overview's class name and also accepts null. The constructor
        // therefore reads it with that class's loader, and the experiences follow as a typed list.
        dest.writeParcelable(this.overview, flags);
        dest.writeTypedList(this.experiences);
    }

    public FundManagerOnJobEntity() {
    }

    protected FundManagerOnJobEntity(Parcel in) {
        this.overview = in.readParcelable(FundManagerOverViewEntity.class.getClassLoader());
        this.experiences = in.createTypedArrayList(FundManagerExpEntity.CREATOR);
    }

    public static final Parcelable.Creator<FundManagerOnJobEntity> CREATOR = new Parcelable.Creator<FundManagerOnJobEntity>() {
        @Override
        public FundManagerOnJobEntity createFromParcel(Parcel source) {
            return new FundManagerOnJobEntity(source);
        }

        @Override
        public FundManagerOnJobEntity[] newArray(int size) {
            return new FundManagerOnJobEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
