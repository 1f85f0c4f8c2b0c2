/*
 * Wraps a list of TabEntity as the result set of a base list and parcels it as a typed list.
 * getResults and setResults read and replace the same reference, so callers share the held list
 * itself.
 */
package com.qualeno.premium.sub.model.paytab.child;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.baseui.model.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class TabListEntity extends BaseListEntity<TabEntity> implements Parcelable {
    public static final Creator<TabListEntity> CREATOR = new Creator() {
        @Override
        public TabListEntity createFromParcel(Parcel parcel) {
            return new TabListEntity(parcel);
        }

        @Override
        public TabListEntity[] newArray(int i) {
            return new TabListEntity[i];
        }
    };
    private List<TabEntity> items;

    public TabListEntity(List<TabEntity> items) {
        this.items = items;
    }


    /**
     * Starts with an empty list, so getResults on a freshly built instance returns an empty list
     * rather than null.
     */
    public TabListEntity() {
        items = new ArrayList<>();
    }


    @Override
    public List<TabEntity> getResults() {
        return items;
    }

    @Override
    public void setResults(List<TabEntity> results) {
        this.items = results;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.items);
    }

    protected TabListEntity(Parcel parcel) {
        // Each element is rebuilt through TabEntity.CREATOR, pairing with writeTypedList. A null
        // list written there comes back as null.
        this.items = parcel.createTypedArrayList(TabEntity.CREATOR);
    }

}
