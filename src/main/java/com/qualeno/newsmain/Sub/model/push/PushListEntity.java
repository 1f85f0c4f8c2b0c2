/*
 * Wraps a list of PushEntity for the BaseListEntity contract, exposing the list through the
 * getResults and setResults overrides. Only results goes into the Parcel, written as a typed list
 * of PushEntity. The default constructor starts with an empty list, while the Parcel constructor
 * may leave results null if null was written.
 */
package com.qualeno.newsmain.Sub.model.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.ArrayList;
import java.util.List;

public class PushListEntity extends BaseListEntity<PushEntity> implements Parcelable {
    public List<PushEntity> results;

    public PushListEntity() {
        // Starts empty, so getResults on a freshly built instance returns a list rather than null,
        // unless setResults(null) is called later.
        results = new ArrayList<>();
    }

    @Override
    public List<PushEntity> getResults() {
        return results;
    }

    @Override
    public void setResults(List<PushEntity> results) {
        this.results = results;
    }

    protected PushListEntity(Parcel in) {
        // Rebuilds each element through PushEntity.CREATOR, matching writeTypedList in
        // writeToParcel.
        this.results = in.createTypedArrayList(PushEntity.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.results);
    }

    /**
     * Framework entry point for unparceling a whole push list.
     */
    public static final Creator<PushListEntity> CREATOR = new PushListEntityCreator();

    private static class PushListEntityCreator implements Creator<PushListEntity> {
        @Override
        public PushListEntity createFromParcel(Parcel source) {
            return new PushListEntity(source);
        }

        @Override
        public PushListEntity[] newArray(int size) {
            return new PushListEntity[size];
        }
    }
}
