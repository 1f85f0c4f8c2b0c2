/*
 * A BaseListEntity of Wit items whose results list is its only parcelled state. writeToParcel uses
 * writeTypedList, and the Parcel constructor rebuilds each element through Wit.CREATOR. getResults
 * and setResults override the base accessors and both work on this one field.
 */
package com.caldatix.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualeno.rpc.model.BaseListEntity;

import java.util.List;

public class WitListEntity extends BaseListEntity<Wit> implements Parcelable {
        /**
         * Package-private list behind getResults; it stays null until it is set or restored from a
         * parcel.
         */
        List<Wit> results;

        public WitListEntity() {
        }

        protected WitListEntity(Parcel in) {
                // Null in means null out here, because writeTypedList records a null list as a
                // negative length.
                results = in.createTypedArrayList(Wit.CREATOR);
        }


        @Override
        public List<Wit> getResults() {
                return results;
        }

        @Override
        public void setResults(List<Wit> results) {
                // Keeps the caller's list reference instead of copying it.
                this.results = results;
        }

        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(results);
        }

        public static final Creator<WitListEntity> CREATOR = new Creator<WitListEntity>() {
                @Override
                public WitListEntity createFromParcel(Parcel in) {
                        return new WitListEntity(in);
                }

                @Override
                public WitListEntity[] newArray(int size) {
                        return new WitListEntity[size];
                }
        };
}
